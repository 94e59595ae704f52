/*
 * UI states for the review area: a create form with book id, profile name and optional ratings, a
 * shown review, hidden form, loading, or offline.
 */
package com.jalvolin.android.rating

import com.jalvolin.domainmodels.Review

sealed class ReviewUiState {
    data class CreateReview(
        val bookId: Int,
        val profileName: String,
        val bookRating: Int?,
        val narrationRating: Int?,
    ) : ReviewUiState()

    data class ShowReview(val review: Review) : ReviewUiState()
    object HideCreateReview : ReviewUiState()
    object Loading : ReviewUiState()
    object OfflineUserReview : ReviewUiState()
}
