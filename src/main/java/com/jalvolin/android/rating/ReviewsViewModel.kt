package com.jalvolin.android.rating

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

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
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class ReviewsViewModel(
    val reviewsRepository: ReviewsRepository,
    val featureToggles: FeatureToggles,
) : ViewModel() {

    var loadJob: Job? = null

    /** The text typed into the review form; kept here so it outlives the form's composition. */
    var textFieldValue: TextFieldValue = TextFieldValue()

    /** True while the review form holds text that has not been sent. */
    var hasReviewText: Boolean = false

    /**
     * Null means upvotes have not been fetched yet. loadMyUpvotesIfNeeded checks this, and the
     * upvote states wait until it is non-null.
     */
    val upvotes = MutableStateFlow<List<UserUpvote>?>(null)

    private val _focusUserReview = MutableSharedFlow<Unit>()

    /** Emits when the review form gains focus, so the list scrolls to it. */
    val focusUserReview: SharedFlow<Unit> = _focusUserReview

    private val bookId = MutableStateFlow<Int?>(null)

    /**
     * The book's reviews, 30 a page, the next page requested 10 items before the end. Empty until
     * a book id is set by loadMyUpvotesIfNeeded.
     */
    val reviewsFlow: Flow<PagingData<Review>> =
        bookId.filterNotNull().distinctUntilChanged().flatMapLatest { id ->
            Pager(
                config = PagingConfig(pageSize = 30, prefetchDistance = 10, initialLoadSize = 30),
                pagingSourceFactory = ReviewsPagingSourceFactory(reviewsRepository, id),
            ).flow.map { page -> page.map { it as Review } }
        }.cachedIn(viewModelScope)

    fun loadMyUpvotesIfNeeded(bookId: Int) {
        this.bookId.value = bookId
        val job = loadJob
        // A load starts only when no load job is running and upvotes are still null.
        if ((job == null || !job.isActive) && upvotes.value == null) {
            loadJob = viewModelScope.launch { fetchMyUpvotes(bookId) }
        }
    }

    /**
     * On failure upvotes keep their old value, possibly null, so a later call can try again. Each
     * fetched id becomes an upvoted entry with no count modifier: the server count includes it.
     */
    private suspend fun fetchMyUpvotes(bookId: Int) {
        when (val result = reviewsRepository.reviewsRemoteDataSource.fetchMyUpvotesForBook(bookId)) {
            is FetchFailure -> Timber.d(result.throwable, "Failed fetching myUpvotes for $bookId")
            is FetchSuccess -> upvotes.value = result.value.map { UserUpvote(it, true, null) }
        }
    }

    /**
     * With no entry, the review becomes upvoted with Increase. An entry that is upvoted with no
     * pending change becomes not upvoted with Decrease. An entry with a pending change is toggled
     * back with no change, matching the fetched state again.
     */
    fun handleUpvoteClicked(review: Review) {
        // Logged-out users can't upvote; local upvotes are left untouched.
        if (!reviewsRepository.authRepository.isLoggedIn()) return
        val currentUpvote = upvotes.value?.firstOrNull { it.reviewId == review.id }
        val newUpvote = if (currentUpvote != null) {
            val change = if (currentUpvote.upvoteCountModifier == null) {
                if (currentUpvote.isUpvoted) {
                    UserUpvote.UpvoteCountModifier.Decrease
                } else {
                    UserUpvote.UpvoteCountModifier.Increase
                }
            } else {
                null
            }
            currentUpvote.copy(isUpvoted = !currentUpvote.isUpvoted, upvoteCountModifier = change)
        } else {
            UserUpvote(review.id, true, UserUpvote.UpvoteCountModifier.Increase)
        }

        // Null upvotes start from an empty list. Each review has at most one entry.
        val updatedUpvotes = upvotes.value.orEmpty().toMutableList()
        updatedUpvotes.remove(currentUpvote)
        updatedUpvotes.add(newUpvote)
        upvotes.value = updatedUpvotes

        // The request is queued as work that runs once a network connection is available.
        if (newUpvote.isUpvoted) {
            reviewsRepository.upvoteWorkScheduler.scheduleUpvoteReview(review.id)
        } else {
            reviewsRepository.upvoteWorkScheduler.scheduleDeleteUpvoteForReview(review.id)
        }
    }

    /**
     * The count starts from review.upvoteCount, or 0 when it is null: Increase adds one,
     * Decrease takes one off. Until the upvotes are loaded the review shows its server count.
     */
    fun upvoteUiState(review: Review): StateFlow<ReviewUpvoteState> {
        val count = review.upvoteCount ?: 0
        fun stateOf(list: List<UserUpvote>?): ReviewUpvoteState {
            val upvote = list?.firstOrNull { it.reviewId == review.id }
            val modifier = when (upvote?.upvoteCountModifier) {
                UserUpvote.UpvoteCountModifier.Increase -> 1
                UserUpvote.UpvoteCountModifier.Decrease -> -1
                null -> 0
            }
            return ReviewUpvoteState(review.id, upvote?.isUpvoted ?: false, count + modifier)
        }
        return upvotes.map(::stateOf).distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), stateOf(upvotes.value))
    }

    fun handleOnInputFocusGained() {
        viewModelScope.launch { _focusUserReview.emit(Unit) }
    }
}
