/*
 * Groups the review-related collaborators and fetches a book's reviews, turning a failed fetch
 * into an empty list rather than an error.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domain.worker.UpvoteWorkScheduler
import com.jalvolin.domainmodels.Review

class ReviewsRepository(
    val reviewsRemoteDataSource: ReviewsRemoteDataSource,
    val upvoteWorkScheduler: UpvoteWorkScheduler,
    val profileStorage: ProfileStorage,
    val authRepository: AuthRepository,
) {
    /**
     * Requests page 2 of the book's reviews. Any FetchFailure becomes emptyList, so callers cannot
     * tell a failed request from a page with no reviews.
     */
    suspend fun fetchLatestReviews(bookId: Int): List<Review> =
        when (val result = reviewsRemoteDataSource.fetchReviewsForBook(bookId, 2)) {
            is FetchFailure -> emptyList()
            is FetchSuccess -> result.value.reviews
        }
}
