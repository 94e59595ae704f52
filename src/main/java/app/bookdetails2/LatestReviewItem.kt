/*
 * Groups a book's reviews with the subscription flag and the book itself.
 */
package app.bookdetails2

import com.jalvolin.domainmodels.Book

data class LatestReviewItem (
    val reviews: List<BookReviewUiData>,
    val isActiveSubscription: Boolean,
    val book: Book,
)
