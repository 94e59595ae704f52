/*
 * Holds the UI state for rating both a book and its narration. Each has an optional rating and its
 * own list of swift review items.
 */
package app.reviews

import app.util.PlaybackSpeedUtils
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.review.SwiftReviewItem

data class BookAndNarrationRatingUiState(
    val bookRating: Book.Rating?,
    val bookSwiftWords: List<SwiftReviewItem>,
    val narrationRating: Book.Rating?,
    val narrationSwiftWords: List<SwiftReviewItem>
) : PlaybackSpeedUtils()
