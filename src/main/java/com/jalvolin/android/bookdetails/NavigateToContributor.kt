/*
 * Navigation event that carries the book contributor to open.
 */
package com.jalvolin.android.bookdetails

import com.jalvolin.domainmodels.Book

data class NavigateToContributor(val contributor: Book.Contributor) : NavigationEvent()
