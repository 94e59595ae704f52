/*
 * Drives the book details screen: on creation it reads the launch extras from the saved state,
 * starts loading the book by ISBN, id or passed-in book, and starts background loads of reviews,
 * translations, recommendations and the owned-editions sync. Each header update from the base
 * class arrives through updateHeader, which records the user's book state, rebuilds the ratings
 * section and, for fully loaded books, picks at most one onboarding prompt into the action-flag
 * flow. The dismiss methods clear a flag and record that prompt as presented, and onCleared
 * dismisses whatever is still flagged. Navigation events go out through a shared flow that the
 * screen collects.
 */
package app.bookdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.consumption.EbookConsumptionActionHandler
import com.jalvolin.audioplayer.client.AudioPlayer
import app.book.repository.ProfileReviewsRepository
import app.book.repository.TranslationProvider
import app.bookdetails.ActionFlags
import com.jalvolin.android.bookdetails.components.CategoriesSectionData
import app.bookdetails.sections.Rating2
import app.bookdetails.sections.RatingSectionData
import app.bookdetails2.BookDetailsSource
import app.bookdetails2.BookHeaderData
import app.bookdetails2.LoadingState
import app.bookheader.BaseBookHeaderViewModel
import app.cast.CastManager
import app.cast2.CastBookController
import app.discovery.DiscoveryRepository
import app.dispatch3.OwnedEditionsSync
import app.network2.NetworkStatusMonitor
import app.profile.IndexedFlow
import app.playservices.PlayServicesChecker
import app.prompts.PlayerFeature
import app.state.TypedHolder
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.badge.UserBadge
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasBadges
import com.jalvolin.domainmodels.hasDelayedEdition
import com.jalvolin.domainmodels.hasEdition
import com.jalvolin.domainmodels.hasUpcomingEdition
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookDetailsViewModel(
    private val bookDetailsSource: BookDetailsSource,
    ixdaRix: CastBookController,
    audioPlayer: AudioPlayer,
    castManager: CastManager,
    private val baseUrl: String,
    private val promptState: TypedHolder,
    private val availabilityService: PlayServicesChecker,
    private val reviewsRepository: ProfileReviewsRepository,
    private val networkChangeDetector: NetworkStatusMonitor,
    private val appConfig: OwnedEditionsSync,
    private val translationsRepository: TranslationProvider,
    private val discoveryRepository: DiscoveryRepository,
    ebookConsumptionActionHandler: EbookConsumptionActionHandler,
    savedStateHandle: SavedStateHandle,
) : BaseBookHeaderViewModel(
    bookDetailsSource,
    ixdaRix,
    audioPlayer,
    castManager,
    availabilityService,
    ebookConsumptionActionHandler,
) {
    private val _loadingState = MutableStateFlow(LoadingState(null))
    val loadingState: StateFlow<LoadingState> = _loadingState

    /**
     * All four prompt flags start false, so no prompt shows until computeActionFlags has run for a
     * fully loaded book.
     */
    private val _ratingsSectionState: MutableStateFlow<ActionFlags> = MutableStateFlow(
        ActionFlags(
            upcoming = false,
            synch = false,
            contextMenu = false,
            badges = false,
        )
    )
    val ratingsSectionFlow: StateFlow<ActionFlags> = _ratingsSectionState.asStateFlow()
    /**
     * Collected in the second init block inside viewModelScope, so its collection ends when the
     * view model is cleared.
     */
    private val reviewsFlow: IndexedFlow = IndexedFlow(reviewsRepository.reviews, 16)
    private val similarBooksState: MutableState<List<Book>?> = mutableStateOf(null)
    private val _sampleState: MutableState<Int?> = mutableStateOf(null)
    private val _seriesState: MutableState<List<Book>?> = mutableStateOf(null)
    private val contributorsState: MutableState<List<Book.Contributor>?> = mutableStateOf(null)
    private val ratingsState: MutableState<RatingSectionData?> = mutableStateOf(null)
    private val headerUiState: MutableState<CategoriesSectionData> =
        mutableStateOf(CategoriesSectionData(emptyList()))
    private val loadState: MutableState<LoadState> = mutableStateOf(LoadState.Loading)
    private val audioState: MutableState<Map<Int, DownloadState>?> = mutableStateOf(null)
    private val relatedState: MutableState<List<Book>?> = mutableStateOf(null)
    private val userBookStateSource = MutableStateFlow<UserBookState?>(null)
    private val userBookStateFlow: StateFlow<UserBookState?> = userBookStateSource.asStateFlow()
    /**
     * True only when both the base class's header data and userBookStateSource are non-null;
     * SharingStarted.Eagerly starts the combine at construction, so the value stays current before
     * anyone collects, starting from false.
     */
    val isAvailableToPlay: StateFlow<Boolean> =
        combine(headerDataState, userBookStateSource) { headerData, userBookState ->
            headerData != null && userBookState != null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val userBadgesState = MutableStateFlow<List<UserBadge>>(emptyList())

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this runs before extras is
     * read; it only starts connectivity observation in the view model scope.
     */
    init {
        viewModelScope.launch {
            networkChangeDetector.observeConnectivity()
        }
    }

    /**
     * checkNotNull throws IllegalStateException during construction if the saved state has no
     * entry under this key, so the view model cannot be built without extras.
     */
    private val extras: BookDetailsExtras =
        checkNotNull(savedStateHandle.get<BookDetailsExtras>("book-details-extras"))

    /**
     * This block reads extras, so it must stay below that declaration; when none of isbn, bookId
     * or book is set, no load starts.
     */
    init {
        // The ISBN wins over the id, which wins over a passed-in book.
        val isbn = extras.isbn
        if (isbn != null) {
            loadBookByIsbn(isbn)
        } else {
            val bookId = extras.bookId
            if (bookId != null) {
                // The initial load passes false for fetch.
                loadBookById(bookId, false)
            } else {
                val book = extras.book
                if (book != null) {
                    viewModelScope.launch {
                        bookDetailsSource.loadBook(book)
                    }
                }
            }
        }
        // Each call gets its own coroutine so that one that suspends for long, such as collecting
        // the never-completing userBookStateFlow, does not hold up the others.
        viewModelScope.launch {
            reviewsFlow.collect()
        }
        viewModelScope.launch {
            translationsRepository.loadTranslations()
        }
        viewModelScope.launch {
            discoveryRepository.loadRecommendations()
        }
        viewModelScope.launch {
            appConfig.sync()
        }
        viewModelScope.launch {
            userBookStateFlow.collect()
        }
    }

    /**
     * Created with no replay or buffer, so emit waits for active collectors, and an event emitted
     * while nothing collects, such as before BookDetailsCollector starts, is lost.
     */
    private val _navigationEvents = MutableSharedFlow<BookDetailsNavigation>()
    val myViewModels: SharedFlow<BookDetailsNavigation> = _navigationEvents

    private val contentState: MutableState<List<BooksSection>> = mutableStateOf(emptyList())
    val contentStateFlow: State<List<BooksSection>> = contentState

    // At most one onboarding prompt is shown, checked in priority order.
    private suspend fun computeActionFlags(book: Book, it: UserBookState) {
        // Upcoming has top priority: it needs an upcoming, not delayed edition, the book outside
        // the user's books, availabilityService reporting available and prompts allowed.
        var showUpcoming = book.hasUpcomingEdition
                && !isInMyBooks(it)
                && !book.hasDelayedEdition
                && availabilityService.isAvailable()
                && canShowPrompts()

        if (showUpcoming) {
            // The prompt store is asked only after the cheaper checks pass, and a refusal here
            // frees the slot for the next prompt.
            showUpcoming = promptState.isPresentable(PlayerFeature.UPCOMING_BOOK_NOTIFICATION)
        }

        // Example: a synched book with upcoming false and SYNCH presentable gets synch true, which
        // then blocks the menu and badges below.
        var showSynch = book.isSynched
                && !showUpcoming
                && canShowPrompts()

        if (showSynch) {
            showSynch = promptState.isPresentable(PlayerFeature.SYNCH)
        }

        // The context menu depends on no property of the book, so when upcoming and synch are off
        // and prompts are allowed, badges show only if CONTEXT_MENU is not presentable.
        var showMenu = !showUpcoming
                && !showSynch
                && canShowPrompts()

        if (showMenu) {
            showMenu = promptState.isPresentable(PlayerFeature.CONTEXT_MENU)
        }

        var showBadges = !showUpcoming
                && !showSynch
                && !showMenu
                && book.hasBadges
                && canShowPrompts()

        if (showBadges) {
            showBadges = promptState.isPresentable(PlayerFeature.BADGES)
        }

        // All four flags are written in one assignment, so collectors of ratingsSectionFlow never
        // see a mix of old and new flags.
        _ratingsSectionState.value =
            ActionFlags(
                upcoming = showUpcoming,
                synch = showSynch,
                contextMenu = showMenu,
                badges = showBadges,
            )
    }

    override fun updateHeader(headerData: BookHeaderData) {
        // The base implementation runs first, then this method adds the screen-specific state.
        super.updateHeader(headerData)
        val book = headerData.book
        // Prompt choice is skipped for partially loaded books and runs in a coroutine because
        // computeActionFlags suspends.
        if (!book.isPartiallyLoaded) {
            viewModelScope.launch {
                this@BookDetailsViewModel.computeActionFlags(headerData.book, headerData.userBookState)
            }
        }

        // Feeds isAvailableToPlay, which turns true once the header data is also present.
        userBookStateSource.value = headerData.userBookState
        userBadgesState.value = headerData.userBookState.userBadges

        // Books without an edition clear the ratings section to null.
        if (book.hasEdition) {
            var narrationRating: Rating2? = null
            val averageAudioBookRating = book.narratingRating?.averageRating
            if (book.hasAudioBook()) {
                // Only audiobooks get a narration rating; an audiobook with no average narrating
                // rating shows Rating2(0), while a book without audio keeps null.
                narrationRating = averageAudioBookRating?.let { Rating2(it) } ?: Rating2(0)
            }

            // Null when the book has no rating or no average, unlike the narration rating, which
            // falls back to zero.
            val rating =
                book.bookRating?.averageRating?.let {
                    Rating2(it)
                }

            ratingsState.value =
                RatingSectionData(
                    id = book.id,
                    audioBookRating = narrationRating,
                    bookRating = rating,
                    book = book,
                )
        } else {
            ratingsState.value = null
        }
    }

    /**
     * Returns at once while the load runs in viewModelScope, which cancels it if the view model is
     * cleared.
     */
    fun loadBookById(id: Int, fetch: Boolean) {
        viewModelScope.launch {
            bookDetailsSource.loadBook(id, fetch)
        }
    }

    fun loadBookByIsbn(isbn: String) {
        viewModelScope.launch {
            bookDetailsSource.loadBookByIsbn(isbn)
        }
    }

    /**
     * Any prompt still flagged when the screen goes away is dismissed, which records it with
     * promptState as presented.
     */
    override fun onCleared() {
        val ratingsSectionState = _ratingsSectionState.value
        if (ratingsSectionState.badges) {
            dismissBadges()
        }
        if (ratingsSectionState.contextMenu) {
            dismissContextMenu()
        }
        if (ratingsSectionState.synch) {
            dismissSynch()
        }
        if (ratingsSectionState.upcoming) {
            dismissUpcomingNotification()
        }
    }

    /**
     * The flag check makes repeat calls no-ops and keeps a prompt that was never shown from being
     * marked presented.
     */
    fun dismissBadges() {
        if (_ratingsSectionState.value.badges) {
            promptState.markPresented(PlayerFeature.BADGES)
            _ratingsSectionState.update { it.copy(badges = false) }
        }
    }

    /**
     * Same check, mark and clear steps as dismissBadges, for the context menu prompt.
     */
    fun dismissContextMenu() {
        if (_ratingsSectionState.value.contextMenu) {
            promptState.markPresented(PlayerFeature.CONTEXT_MENU)
            _ratingsSectionState.update { it.copy(contextMenu = false) }
        }
    }

    fun dismissSynch() {
        if (_ratingsSectionState.value.synch) {
            promptState.markPresented(PlayerFeature.SYNCH)
            _ratingsSectionState.update { it.copy(synch = false) }
        }
    }

    fun dismissUpcomingNotification() {
        if (_ratingsSectionState.value.upcoming) {
            promptState.markPresented(PlayerFeature.UPCOMING_BOOK_NOTIFICATION)
            _ratingsSectionState.update { it.copy(upcoming = false) }
        }
    }

}
