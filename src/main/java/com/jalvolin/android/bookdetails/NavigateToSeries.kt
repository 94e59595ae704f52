/*
 * Navigation event that carries the book series to open.
 */
package com.jalvolin.android.bookdetails

import com.jalvolin.domainmodels.Book

data class NavigateToSeries(val series: Book.Series) : NavigationEvent()
