/*
 * Navigation event that carries the Category to open.
 */
package com.jalvolin.android.bookdetails

data class NavigateToCategory(val category: Category) : NavigationEvent()
