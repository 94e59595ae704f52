package com.jalvolin.android.rating

import android.support.v4.media.session.e0_2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import booklist.UpvoteStateFlow

import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.Review

import common.CachePolicy

import fetching.RepositoryFetcher

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import logging.Logger

import ratings.LoadReviewsAction
import ratings.LoginRequiredAction
import ratings.ReviewUpvote
import ratings.SendUpvoteAction
import ratings.UpdateUpvotesAction
import ratings.UpvoteChange

import com.jalvolin.domain.repository.ReviewsRepository

import com.jalvolin.android.settings.pushnotification.FetchState

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

import reviewsapi.ReviewsApiImpl

import sharing.shareInScope

class ReviewsViewModel(
    val repository: ReviewsRepository,
    val featureToggles: FeatureToggles,
) : ViewModel() {

    var loadJob: Job? = null
    var isTextFieldVisible: Boolean = false

    val isLoading = repository.loading.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Null means upvotes have not been fetched yet. loadReviews checks this, and getUpvoteState
     * waits until it is non-null.
     */
    val upvotes = MutableStateFlow<List<ReviewUpvote>?>(null)

    val reviewsState = MutableStateFlow(FetchState.initial())
    val reviewsStateFlow = reviewsState

    val events = MutableSharedFlow<Any>()
    val eventsFlow = events

    val messages = MutableSharedFlow<Any>()
    val messagesFlow = messages

    val textFieldVisibility = MutableStateFlow(false)
    val textFieldVisibilityFlow = textFieldVisibility.asStateFlow()

    val textFieldState = MutableStateFlow(TextFieldValue())
    val textFieldStateFlow = textFieldState.asStateFlow()

    var textFieldValue: TextFieldValue = TextFieldValue()

    /**
     * On failure upvotes keep their old value, possibly null, so a later loadReviews call can try
     * again. Each fetched id becomes an upvoted entry with no pending change.
     */
    suspend fun fetchMyUpvotes(bookId: Int) {
        Logger.instance.debug("Fetching MyUpvotes for bookId: $bookId")
        val result = (repository.api as ReviewsApiImpl).fetchMyUpvotes(bookId)
        if (result is FetchFailure) {
            Logger.instance.debug("Failed fetching myUpvotes for $bookId")
        } else if (result is FetchSuccess) {
            Logger.instance.debug("Fetched myUpvotes successfully: ${result.data}")
            upvotes.emit(result.data.map { ReviewUpvote(it, true, null) })
        }
    }

    /**
     * Each call shares a new cached fetch in viewModelScope and publishes only its first emission.
     * Later emissions never reach reviewsState.
     */
    suspend fun fetchReviews(bookId: Int) {
        val reviews = e0_2(
            CachePolicy(30, 10, 30),
            RepositoryFetcher(repository, bookId, 3),
        ).c.shareInScope(viewModelScope)
        val state = reviewsState
        state.emit(reviews.first())
    }

    /**
     * Worked cases: with no entry, the review becomes upvoted with Increase. An entry that is
     * upvoted with no pending change becomes not upvoted with Decrease. An entry with a pending
     * Increase becomes not upvoted with no change, matching the fetched state again.
     */
    fun toggleUpvote(review: Review) {
        // Logged-out users only get the login-required action, and local upvotes are left
        // untouched.
        if (!repository.session.isLoggedIn()) {
            viewModelScope.launch(block = LoginRequiredAction(this, null))
            return
        }
        val currentUpvote =
            upvotes.value?.firstOrNull { it.reviewId == review.id }
        val newUpvote = if (currentUpvote != null) {
            val wasUpvoted = currentUpvote.isUpvoted
            // Toggling back while a change is still pending cancels that change.
            val change = if (currentUpvote.change == null) {
                if (wasUpvoted) UpvoteChange.Decrease else UpvoteChange.Increase
            } else {
                null
            }
            currentUpvote.copy(isUpvoted = !wasUpvoted, change = change)
        } else {
            ReviewUpvote(review.id, true, UpvoteChange.Increase)
        }

        // Null upvotes start from an empty list. The old entry for this review is replaced, so
        // each review has at most one entry, placed last.
        val updatedUpvotes = upvotes.value?.toMutableList() ?: ArrayList()
        updatedUpvotes.remove(currentUpvote)
        updatedUpvotes.add(newUpvote)

        // The local list update and the server request run as separate coroutines. The request
        // gets the new isUpvoted value.
        viewModelScope.launch(block = UpdateUpvotesAction(this, updatedUpvotes, null))
        viewModelScope.launch(block = SendUpvoteAction(newUpvote.isUpvoted, this, review, null))
    }

    fun loadReviews(bookId: Int) {
        val job = loadJob
        // A load starts only when no load job is running and upvotes are still null.
        if ((job == null || !job.isActive) && upvotes.value == null) {
            viewModelScope.launch(block = LoadReviewsAction(this, bookId, null))
        }
    }

    /**
     * Keeps the plain fields and the exposed flows in step.
     */
    fun setTextField(isFormVisible: Boolean, textFieldValue: TextFieldValue) {
        isTextFieldVisible = isFormVisible
        this.textFieldValue = textFieldValue
        textFieldVisibility.value = isFormVisible
        textFieldState.value = textFieldValue
    }

    /**
     * The count starts from review.upvoteCount, or 0 when it is null. Repeated equal states are
     * dropped.
     */
    fun getUpvoteState(review: Review) =
        UpvoteStateFlow(upvotes.filterNotNull(), review.upvoteCount ?: 0, review.id).distinctUntilChanged()
}
