/*
 * A sealed root for bookmarks UI events, which confines its subclasses to this package and module.
 */
package com.jalvolin.user_bookmarks.ui

sealed class Event
