/*
 * Holds the review screen's state and the operations that change it. Results reach the UI through
 * events, which the load, submit and reset jobs write into. state mirrors the session's profile
 * cache. createPager joins a book's rating and narration-rating flows, and both pagedReviews and
 * ReviewPagesCollector use it. Several methods cast userBooksRepository to the data-layer
 * UserBooksRepository, so the injected instance must be of that type or a ClassCastException is
 * thrown.
 */
package app.reviews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.repository.CurrentProfileUpdater
import app.book.repository.ProfileReviewsRepository
import app.book.repository.UserBooksRepository
import app.coroutines.bridge.ChaptersQuery
import app.util2.AppUtils
import app.flows.IndexedFlowMapper
import app.session.SessionPrefs
import userbooks.DeleteReviewById
import app.userbooks.UserBooksRepository as UserBooksDataRepository
import userbooks.sync.work.BookStatus
import userbooks.sync.work.UserBookStateScheduler
import dh.o0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReviewViewModel(
    val session: CurrentProfileUpdater,
    loginStorage: SessionPrefs,
    val userBooksRepository: UserBooksRepository,
    val reviewsRepository: ProfileReviewsRepository
) : ViewModel() {
    /**
     * SubmitReviewJob sets this to false before it queues a review upload.
     */
    var isSubmitEnabled: Boolean = false
    val state = session.profileCache.stateIn(viewModelScope, o0_2.a(), null)
    /**
     * Starts at LOADING. As a StateFlow it keeps only the latest value, and emitting a value equal
     * to the current one reaches no collector.
     */
    val events = MutableStateFlow<Any>(FeatureFlags.LOADING)

    fun pagedReviews(bookId: Int): StateFlow<Boolean> {
        return IndexedFlowMapper(createPager(bookId), 3).stateIn(viewModelScope, o0_2.a(), false)
    }

    fun removeReview(bookId: Int, streamId: String) {
        val repository = userBooksRepository as UserBooksDataRepository
        // The local delete runs on the repository's own scope, while the server removal is queued
        // separately as RemoveReview work keyed by streamId.
        repository.launch(block = DeleteReviewById(repository, bookId, null))
        val scheduler = repository.stateScheduler as UserBookStateScheduler
        scheduler.enqueueWork(AppUtils.buildEventDataDefaults(streamId, BookStatus.RemoveReview, null, 12), bookId)
        // EMPTY is emitted once both steps are started, so the screen clears without waiting for
        // either to finish.
        viewModelScope.launch {
            EmitResetEventJob(this@ReviewViewModel)()
        }
    }

    fun loadMyReview(bookId: Int) {
        viewModelScope.launch {
            LoadMyReviewJob(this@ReviewViewModel, bookId)()
        }
    }

    /**
     * Each call builds a new ChaptersQuery over fresh rating and narration-rating flows, so every
     * caller gets its own instance.
     */
    fun createPager(bookId: Int): ChaptersQuery {
        val repository = userBooksRepository as UserBooksDataRepository
        return ChaptersQuery(
            repository.observeRatings(bookId),
            repository.observeNarrationRatings(bookId),
            ReviewFilterDefaults(3, 1, null),
            1
        )
    }
}
