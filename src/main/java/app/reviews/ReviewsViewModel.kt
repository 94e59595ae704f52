/*
 * Holds the reviews screen state, which is made of paged reviews, the user's upvote records, the
 * review text field and the swift review selections. loadIfNeeded starts one job that first loads
 * the paging data and then the user's upvotes. toggleUpvote rewrites the local upvote list and
 * sends the vote to the repository in separate coroutines, and upvotesOf derives each review's
 * shown count from that list. The text field feeds canSubmit, which shouldShowReviewPrompt
 * combines with the selections in uiState.
 */
package app.reviews

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.book.repository.ProfileReviewsRepository
import app.book.repository.TranslationProvider
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Review
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class ReviewsViewModel(
    private val reviewsRepository: ProfileReviewsRepository,
    private val marketTranslationsRepository: TranslationProvider,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Public and mutable so that ReviewsCallbacks can update it directly. It starts as
     * ReviewState.Activity.
     */
    val uiState: MutableStateFlow<ReviewState> = MutableStateFlow(ReviewState.Activity)
    val uiStateFlow: StateFlow<ReviewState> = uiState.asStateFlow()

    val upvoteFlow =
        reviewsRepository.upvoteUpdates.map { it }
    /**
     * Collects the repository only while there are subscribers, and reads false until the first
     * value arrives.
     */
    val isLoading: StateFlow<Boolean> =
        reviewsRepository.isLoading.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * Stays null until a fetch succeeds or a toggle writes it. loadIfNeeded fetches only while it
     * is null.
     */
    private val myUpvotes: MutableStateFlow<List<UserUpvote>?> = MutableStateFlow(null)
    private val ratingSummary: MutableStateFlow<PagingData<Review>> = MutableStateFlow(PagingData.empty())
    val ratingSummaryFlow: StateFlow<PagingData<Review>> = ratingSummary
    /**
     * With no replay or buffer, emit suspends until the current collectors have the event, and an
     * event emitted with no collector is lost.
     */
    private val events: MutableSharedFlow<BannerAction> = MutableSharedFlow()
    val eventsFlow: SharedFlow<BannerAction> = events
    private val navigation: MutableSharedFlow<String> = MutableSharedFlow()
    val navigationFlow: SharedFlow<String> = navigation
    private var fetchJob: Job? = null

    val textFieldState = MutableStateFlow(TextFieldValue())
    val textFieldFlow = textFieldState.asStateFlow()
    /**
     * Eagerly keeps .value current without collectors, because shouldShowReviewPrompt reads
     * canSubmit.value synchronously.
     */
    val reviewText = textFieldState.map { it.text }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ""
    )

    /**
     * True only if the text has a non-whitespace character, so "  " gives false.
     */
    val canSubmit = reviewText.mapLatest { it.isNotBlank() }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    fun translate(key: String) = marketTranslationsRepository.getTranslationOrReport(key)

    fun toggleUpvote(review: Review) {
        // A logged-out user gets a LoginRequired banner event and no upvote state changes.
        if (reviewsRepository.authRepository.isLoggedIn().not()) {
            viewModelScope.launch { showLoginRequiredPrompt() }
            return
        }
        val current = myUpvotes.value?.find { it.reviewId == review.id }
        val mine = current?.let {
            val isUpvoted = it.isUpvoted.not()
            // A record with no modifier came from the fetch, where the count already includes the
            // user's vote, so toggling it records the opposite direction. A record with a modifier
            // came from an earlier toggle, so toggling it again clears the modifier and brings
            // back the server count. For example, a fetched upvote on a count of 10 shows 9, and
            // the next toggle shows 10 again.
            val modifier = if (it.upvoteCountModifier == null) {
                if (it.isUpvoted) UpvoteDirection.Decrease else UpvoteDirection.Increase
            } else {
                null
            }
            UserUpvote(
                it.reviewId,
                isUpvoted,
                modifier
            )
        } ?: UserUpvote(review.id, true, UpvoteDirection.Increase)
        val list = myUpvotes.value
            .orEmpty()
            .toMutableList()
        // If there was no earlier record, current is null and removing it does nothing.
        list.remove(current)
        list.add(mine)
        // The local list and the repository call run in separate coroutines. The list changes
        // whatever the outcome of setUpvoted.
        viewModelScope.launch { updateUpvotes(list) }
        viewModelScope.launch {
            voteOnReview(mine.isUpvoted, review)
        }
    }

    fun loadIfNeeded(bookId: Int) {
        // A call while the job is active, or after upvotes are known, does nothing.
        if (fetchJob?.isActive != true) {
            val myReviews = myUpvotes.value
            if (myReviews == null) {
                fetchJob = viewModelScope.launch {
                    // Both run one after the other in the same coroutine, so upvotes are fetched
                    // only after the paging data has been emitted.
                    fetchReviews(bookId)
                    fetchMyUpvotes(bookId)
                }
            }
        }
    }

    private suspend fun fetchMyUpvotes(bookId: Int) {
        Logger.d("Fetching MyUpvotes for bookId: $bookId")
        when (val result = reviewsRepository.reviewsApi.fetchBookReviews(bookId = bookId)) {
            is FetchResult.FetchSuccess -> {
                Logger.d("Fetched myUpvotes successfully: ${result.data}")
                // Each returned review id becomes an upvoted record with a null modifier, so
                // upvotesOf shows its count unchanged. On failure myUpvotes stays null, so a later
                // loadIfNeeded tries again.
                myUpvotes.emit(result.data.map { UserUpvote(it, true, null) })
            }

            is FetchResult.FetchFailure -> {
                Logger.d("Failed fetching myUpvotes for $bookId")
            }
        }
    }

    private suspend fun fetchReviews(bookId: Int) {
        // Only the first PagingData from the cached pager is stored. Pages hold 30 items, and the
        // next page loads when the list is within 10 items of its end.
        ratingSummary.emit(
            Pager(
                config = PagingConfig(
                    pageSize = 30,
                    initialLoadSize = 30,
                    prefetchDistance = 10
                ),
                pagingSourceFactory = {
                    reviewsRepository.getPagingSourceForBook(bookId = bookId)
                }
            ).flow.cachedIn(viewModelScope).first()
        )
    }

    private suspend fun showLoginRequiredPrompt() {
        events.emit(BannerAction.LoginRequired)
    }

    private suspend fun updateUpvotes(reviews: List<UserUpvote>) {
        myUpvotes.emit(reviews)
    }

    private suspend fun voteOnReview(
        isUpvoted: Boolean,
        review: Review,
    ) {
        reviewsRepository.setUpvoted(review.id, isUpvoted)
    }

    /**
     * True only for one of these five routes, and only when there is non-blank text or uiState has
     * selected items.
     */
    fun shouldShowReviewPrompt(screen: String): Boolean {
        return listOf(
            "text_review_screen_route",
            "send_review_screen_route",
            "swift_review_screen_route",
            "book_ratings_screen_route",
            "rate_screen_route"
        ).contains(screen) && (canSubmit.value || uiStateFlow.value.hasSelectedItems())
    }

    fun upvotesOf(review: Review): Flow<Int> {
        val reviewId = review.id
        // A null count counts as 0. Increase adds one and Decrease subtracts one, so 7 becomes 8
        // or 6.
        val upvoteCount = review.upvoteCount ?: 0
        // filterNotNull emits nothing until upvotes are loaded or toggled, and
        // distinctUntilChanged drops repeats caused by changes to other reviews' records.
        return myUpvotes
            .filterNotNull()
            .map { upvotes ->
                when (upvotes.find { it.reviewId == reviewId }?.upvoteCountModifier) {
                    UpvoteDirection.Increase -> upvoteCount + 1
                    UpvoteDirection.Decrease -> upvoteCount - 1
                    else -> upvoteCount
                }
            }
            .distinctUntilChanged()
    }

    fun resetSwiftSelections() {
        // Clears isSelected on every item in every group. Returning inside update leaves the state
        // unchanged when it is not a success state or the list is null.
        uiState.update { current ->
            if (current !is ReviewState.SwiftReviewsSuccess)
                return

            val swiftReviews = current.swiftReviews ?: return
            val updated = swiftReviews.map { item ->
                item.copy(swiftReviewItems = item.swiftReviewItems.map { selectedItem ->
                    selectedItem.copy(isSelected = false)
                })
            }
            ReviewState.SwiftReviewsSuccess(updated)
        }
    }

}
