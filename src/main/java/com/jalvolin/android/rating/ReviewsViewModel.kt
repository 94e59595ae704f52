package com.jalvolin.android.rating

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.jalvolin.android.rating.UserUpvote.UpvoteCountModifier
import com.jalvolin.compose_ui.screens.ReviewUpvoteState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.ReviewsPagingSourceFactory
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.Review

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class ReviewsViewModel(
    val reviewsRepository: ReviewsRepository,
    val featureToggles: FeatureToggles,
) : ViewModel() {

    var loadJob: Job? = null
    var isTextFieldVisible: Boolean = false

    /**
     * Null means upvotes have not been fetched yet. loadMyUpvotesIfNeeded checks this, and
     * upvoteUiState counts from the server's number until it is non-null.
     */
    val upvotes = MutableStateFlow<List<UserUpvote>?>(null)

    /** The book whose reviews reviewsFlow pages; set by loadMyUpvotesIfNeeded. */
    private val bookId = MutableStateFlow<Int?>(null)

    /**
     * The book's reviews, 30 a page, the next page requested 10 items before the end, cached in
     * viewModelScope.
     */
    val reviewsFlow: Flow<PagingData<Review>> =
        bookId.filterNotNull().distinctUntilChanged().flatMapLatest { id ->
            Pager(
                PagingConfig(pageSize = 30, prefetchDistance = 10, initialLoadSize = 30),
                pagingSourceFactory = ReviewsPagingSourceFactory(reviewsRepository, id),
            ).flow.map { page -> page.map { it as Review } }
        }.cachedIn(viewModelScope)

    val events = MutableSharedFlow<Any>()
    val eventsFlow = events

    val messages = MutableSharedFlow<Any>()
    val messagesFlow = messages

    val textFieldVisibility = MutableStateFlow(false)
    val textFieldVisibilityFlow = textFieldVisibility.asStateFlow()

    val textFieldState = MutableStateFlow(TextFieldValue())
    val textFieldStateFlow = textFieldState.asStateFlow()

    var textFieldValue: TextFieldValue = TextFieldValue()

    /** True while the review form holds text that has not been sent. */
    var hasReviewText: Boolean = false

    /** Emits when the review form gains focus, so the list scrolls to it. */
    val focusUserReview = MutableSharedFlow<Unit>()

    /**
     * On failure upvotes keep their old value, possibly null, so a later loadMyUpvotesIfNeeded
     * call can try again. Each fetched id becomes an upvoted entry with no pending change, unless
     * a local entry with a pending change exists for it; such local entries are kept.
     */
    suspend fun fetchMyUpvotes(bookId: Int) {
        Timber.d("Fetching MyUpvotes for bookId: $bookId")
        val result = reviewsRepository.reviewsRemoteDataSource.fetchMyUpvotesForBook(bookId)
        if (result is FetchFailure) {
            Timber.d("Failed fetching myUpvotes for $bookId")
        } else if (result is FetchSuccess) {
            Timber.d("Fetched myUpvotes successfully: ${result.value}")
            upvotes.update { current ->
                val pending = current.orEmpty().filter { it.upvoteCountModifier != null }
                result.value.filter { id -> pending.none { it.reviewId == id } }
                    .map { UserUpvote(it, true, null) } + pending
            }
        }
    }

    /**
     * Worked cases: with no entry, the review becomes upvoted with Increase. An entry that is
     * upvoted with no pending change becomes not upvoted with Decrease. An entry with a pending
     * Increase becomes not upvoted with no change, matching the fetched state again.
     */
    fun handleUpvoteClicked(review: Review) {
        // Logged-out users can't upvote, and local upvotes are left untouched.
        if (!reviewsRepository.authRepository.isLoggedIn()) {
            return
        }
        val currentUpvote =
            upvotes.value?.firstOrNull { it.reviewId == review.id }
        val newUpvote = if (currentUpvote != null) {
            val wasUpvoted = currentUpvote.isUpvoted
            // Toggling back while a change is still pending cancels that change.
            val change = if (currentUpvote.upvoteCountModifier == null) {
                if (wasUpvoted) UpvoteCountModifier.Decrease else UpvoteCountModifier.Increase
            } else {
                null
            }
            currentUpvote.copy(isUpvoted = !wasUpvoted, upvoteCountModifier = change)
        } else {
            UserUpvote(review.id, true, UpvoteCountModifier.Increase)
        }

        // Null upvotes start from an empty list. The old entry for this review is replaced, so
        // each review has at most one entry, placed last.
        val updatedUpvotes = upvotes.value?.toMutableList() ?: ArrayList()
        updatedUpvotes.remove(currentUpvote)
        updatedUpvotes.add(newUpvote)

        // The local list is updated at once. The server request, for the new isUpvoted value, is
        // queued as work that runs once a network connection is available.
        upvotes.value = updatedUpvotes
        if (newUpvote.isUpvoted) {
            reviewsRepository.upvoteWorkScheduler.scheduleUpvoteReview(review.id)
        } else {
            reviewsRepository.upvoteWorkScheduler.scheduleDeleteUpvoteForReview(review.id)
        }
    }

    fun loadMyUpvotesIfNeeded(bookId: Int) {
        this.bookId.value = bookId
        val job = loadJob
        // A load starts only when no load job is running and upvotes are still null.
        if ((job == null || !job.isActive) && upvotes.value == null) {
            loadJob = viewModelScope.launch { fetchMyUpvotes(bookId) }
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
     * The count starts from review.upvoteCount, or 0 when it is null: Increase adds one, Decrease
     * takes one off. Repeated equal states are dropped.
     */
    fun upvoteUiState(review: Review): StateFlow<ReviewUpvoteState> {
        val count = review.upvoteCount ?: 0
        fun stateOf(list: List<UserUpvote>?): ReviewUpvoteState {
            val upvote = list?.firstOrNull { it.reviewId == review.id }
            val modifier = when (upvote?.upvoteCountModifier) {
                UpvoteCountModifier.Increase -> 1
                UpvoteCountModifier.Decrease -> -1
                null -> 0
            }
            return ReviewUpvoteState(review.id, upvote?.isUpvoted ?: false, count + modifier)
        }
        return upvotes.map(::stateOf).distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), stateOf(upvotes.value))
    }

    fun handleOnInputFocusGained() {
        viewModelScope.launch { focusUserReview.emit(Unit) }
    }
}
