package com.jalvolin.android.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import events.reviewEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import com.jalvolin.common.storage.LoginStorage

import ratings.CreateReviewAction
import ratings.CreateReviewRequest
import ratings.FetchUserReviewAction
import ratings.ReviewRemovedAction
import ratings.ReviewSubmissionState

import com.jalvolin.domain.repository.ReviewsRepository
import repository.UserBooksRepository
import repository.UserReviewRepository

import tracking.EventTrackerImpl
import tracking.EventType

import userbooks.RemoveReviewAction
import userbooks.UserBooksRepositoryImpl

class UserReviewsViewModel(
    val userReviewUseCase: UserReviewRepository,
    loginStorage: LoginStorage,
    val userBooksRepository: UserBooksRepository,
    val reviewsRepository: ReviewsRepository,
) : ViewModel() {

    /**
     * Holds null until the repository's user review flow emits, and collects only while
     * subscribed.
     */
    val userReviewState = userReviewUseCase.userReview
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Starts as Initial until a review is submitted.
     */
    val reviewSubmissionState = MutableStateFlow<ReviewSubmissionState>(ReviewSubmissionState.Initial)

    fun createReview(createReview: CreateReviewRequest, reviewText: String) {
        viewModelScope.launch(block = CreateReviewAction(this, createReview, reviewText, null))
    }

    /**
     * The removal is keyed by bookId, and reviewId is used only for tracking. The removal runs in
     * the repository's scope, and tracking and ReviewRemovedAction follow without waiting for it
     * to finish.
     */
    fun removeReview(bookId: Int, reviewId: String) {
        val repository = userBooksRepository as UserBooksRepositoryImpl
        repository.launch(block = RemoveReviewAction(repository, bookId, null))
        (repository.eventTracker as EventTrackerImpl).track(
            reviewEvent(reviewId, EventType.RemoveReview),
            bookId,
        )
        viewModelScope.launch(block = ReviewRemovedAction(this, null))
    }

    fun fetchReviews(bookId: Int) {
        viewModelScope.launch(block = FetchUserReviewAction(this, bookId, null))
    }
}
