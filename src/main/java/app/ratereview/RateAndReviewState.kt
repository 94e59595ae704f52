/*
 * Screen state set by loadBook; book stays null when fetching fails.
 */
package app.ratereview

import com.jalvolin.domainmodels.Book

data class RateAndReviewState(
    val book: Book?,
    val hasUserReview: Boolean,
    val hasUserRating: Boolean,
)
