/*
 * Declares Converters as an empty class with no members or conversions.
 */
package com.jalvolin.user_bookmarks.db

class Converters
