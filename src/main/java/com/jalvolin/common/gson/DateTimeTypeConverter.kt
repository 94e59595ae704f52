/*
 * Declares an empty class with no members.
 */
package com.jalvolin.common.gson

class DateTimeTypeConverter
