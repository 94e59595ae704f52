/*
 * Models loading the user's review: in progress, found, no review, or failed to load.
 */
package com.jalvolin.android.rating

import com.jalvolin.domainmodels.Review

sealed class ReviewState {
    object Loading : ReviewState()
    data class UserReview(val review: Review) : ReviewState()
    object NoUserReview : ReviewState()
    object FailedLoadingUserReview : ReviewState()
}
