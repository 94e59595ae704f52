/*
 * Sealed base for the book-details events, so a when over it can cover every subclass.
 */
package com.jalvolin.android.bookdetails

sealed class NavigationEvent
