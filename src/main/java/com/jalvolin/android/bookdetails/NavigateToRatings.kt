/*
 * Navigation event that carries the Book whose ratings are shown.
 */
package com.jalvolin.android.bookdetails

import com.jalvolin.domainmodels.Book

data class NavigateToRatings(val book: Book) : NavigationEvent()
