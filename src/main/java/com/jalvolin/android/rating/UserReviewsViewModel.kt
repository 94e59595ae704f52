package com.jalvolin.android.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domainmodels.Review
import com.jalvolin.userbooks.repository.UserBooksRepository

import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class UserReviewsViewModel(
    val profileStorage: ProfileStorage,
    val loginStorage: LoginStorage,
    val userBooksRepository: UserBooksRepository,
    val reviewsRepository: ReviewsRepository,
) : ViewModel() {

    /** The user's own review; Loading until loadUserReviewIfNeeded has run. */
    val userReviewState = MutableStateFlow<ReviewState>(ReviewState.Loading)

    private var loadJob: Job? = null

    /**
     * Loads once: with no review stored locally there is no network call and the form is offered.
     * Otherwise the review is fetched; a failed fetch shows the offline state.
     */
    fun loadUserReviewIfNeeded(bookId: Int) {
        if (loadJob?.isActive == true || userReviewState.value != ReviewState.Loading) return
        loadJob = viewModelScope.launch {
            if (!userBooksRepository.hasUserReview(bookId)) {
                userReviewState.value = ReviewState.NoUserReview
                return@launch
            }
            userReviewState.value =
                when (val result = reviewsRepository.reviewsRemoteDataSource.fetchMyReviewForBook(bookId)) {
                    is FetchFailure -> ReviewState.FailedLoadingUserReview
                    // A successful fetch can still carry no review; that is shown as having none.
                    is FetchSuccess -> result.value.review?.let { ReviewState.UserReview(it) } ?: ReviewState.NoUserReview
                }
        }
    }

    /**
     * The review section's state. With no review, the form is offered to a logged-in user with a
     * current profile, prefilled with the user's own book and narration ratings.
     */
    fun reviewsUiModelFlow(bookId: Int): Flow<ReviewUiState> =
        combine(
            userReviewState,
            userBooksRepository.bookRatingFlow(bookId),
            userBooksRepository.narrationRatingFlow(bookId),
        ) { state, rating, narrationRating ->
            when (state) {
                ReviewState.Loading -> ReviewUiState.Loading
                ReviewState.FailedLoadingUserReview -> ReviewUiState.OfflineUserReview
                is ReviewState.UserReview -> ReviewUiState.ShowReview(state.review)
                ReviewState.NoUserReview -> {
                    val profile = profileStorage.getCurrentProfile()
                    if (!loginStorage.isLoggedIn || profile == null) {
                        ReviewUiState.HideCreateReview
                    } else {
                        ReviewUiState.CreateReview(bookId, profile.name, rating?.rating, narrationRating?.rating)
                    }
                }
            }
        }

    /**
     * Stores the review locally and queues its upload; the section then shows it. Each review gets
     * a new random id.
     */
    fun createReview(createReview: ReviewUiState.CreateReview, reviewText: String) {
        val review = Review(
            id = UUID.randomUUID().toString(),
            bookId = createReview.bookId,
            reviewerName = createReview.profileName,
            reviewText = reviewText,
            bookRating = createReview.bookRating,
            narrationRating = createReview.narrationRating,
        )
        userBooksRepository.addReview(review)
        userReviewState.value = ReviewState.UserReview(review)
    }

    /** Removal is keyed by the book; the section offers the form again. */
    fun deleteReview(bookId: Int, reviewId: String) {
        userBooksRepository.deleteReview(bookId, reviewId)
        userReviewState.value = ReviewState.NoUserReview
    }
}
