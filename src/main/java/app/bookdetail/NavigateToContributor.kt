/*
 * Navigation event for one contributor, carrying the id of the current book.
 */
package app.bookdetail

import com.jalvolin.domainmodels.Book

data class NavigateToContributor(val contributor: Book.Contributor, val bookId: Int) : BookDetailsNavigation()
