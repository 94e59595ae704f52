/*
 * Holds the UI state for rating a book alone: an optional rating and its swift review items.
 */
package app.reviews

import app.util.PlaybackSpeedUtils
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.review.SwiftReviewItem

data class BookRatingUiState(
    val rating: Book.Rating?,
    val swiftWords: List<SwiftReviewItem>
) : PlaybackSpeedUtils()
