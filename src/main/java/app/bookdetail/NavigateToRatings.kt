/*
 * Navigation event that opens the ratings view for the given book.
 */
package app.bookdetail

import com.jalvolin.domainmodels.Book

data class NavigateToRatings(val book: Book) : BookDetailsNavigation()
