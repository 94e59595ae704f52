/*
 * Holds either a book rating alone or book and narration ratings, any of which may be null.
 */
package com.jalvolin.android.rating

import com.jalvolin.domainmodels.Book

sealed class RatingUiState {
    data class BookRatingUiState(val rating: Book.Rating?) : RatingUiState()
    data class BookAndNarrationRatingUiState(
        val bookRating: Book.Rating?,
        val narrationRating: Book.Rating?,
    ) : RatingUiState()
}
