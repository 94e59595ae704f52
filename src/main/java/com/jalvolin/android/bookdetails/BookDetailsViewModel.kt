package com.jalvolin.android.bookdetails

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.jalvolin.common.util.AvailabilityService

import base.BookHeaderViewModel
import base.HintState

import cast.CastManager

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.badge.UserBadge
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasDelayedEdition
import com.jalvolin.domainmodels.hasEdition
import com.jalvolin.domainmodels.hasUpcomingEdition
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.isInMyBooks

import consumption.ConsumptionStateRepository

import app.bookdetail.BookDetailsExtras

import discovery.DiscoveryRepository

import com.jalvolin.domain.consumption.EbookConsumptionActionHandler

import extras.requireExtras

import header.BookRepository
import header.HeaderData
import header.ReviewsState

import hints.HintStorage
import hints.HintType

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import network.NetworkChangeDetector

import com.jalvolin.audioplayer.client.AudioPlayer

import repository.LocaleSettings
import repository.TranslationsRepository

import service.AvailabilityServiceImpl

import com.jalvolin.domainmodels.decoration.BookRatings
import ui.EditionsState
import com.jalvolin.compose_ui.screens.RatingItem

class BookDetailsViewModel(
    private val bookRepository: BookRepository,
    consumptionStateRepository: ConsumptionStateRepository,
    audioPlayer: AudioPlayer,
    castManager: CastManager,
    private val baseUrl: String,
    private val notificationSettings: HintStorage,
    private val availabilityService: AvailabilityService,
    private val featureToggles: FeatureToggles,
    private val networkChangeDetector: NetworkChangeDetector,
    private val localeSettings: LocaleSettings,
    private val translationsRepository: TranslationsRepository,
    private val discoveryRepository: DiscoveryRepository,
    ebookConsumptionActionHandler: EbookConsumptionActionHandler,
    savedStateHandle: SavedStateHandle,
) : BookHeaderViewModel(
                bookRepository,
                consumptionStateRepository,
                audioPlayer,
                castManager,
                availabilityService,
                ebookConsumptionActionHandler,
        ) {

    private val _reviewState = MutableStateFlow(ReviewsState(null))
    val reviewState = _reviewState

    private val _actionState = MutableStateFlow(HintState(false, false, false))
    val actionState = _actionState.asStateFlow()

    val bookState = mutableStateOf<Book?>(null)
    val userBookState = mutableStateOf<Any?>(null)
    val audioState = mutableStateOf<Any?>(null)
    val ebookState = mutableStateOf<Any?>(null)
    val headerState = mutableStateOf<BookRatings?>(null)
    val editionState = mutableStateOf(EditionsState(emptyList()))
    val loadState = mutableStateOf<LoadState>(LoadState.Loading)
    val errorState = mutableStateOf<Any?>(null)
    val castState = mutableStateOf<Any?>(null)

    private val _networkState = MutableStateFlow<Any?>(null)
    val networkState = _networkState.asStateFlow()

    /**
     * The network value is ignored, and combining only re-runs the lambda when the network
     * changes. The flow starts as false and is collected eagerly until viewModelScope is
     * cancelled.
     */
    val connectivityState =
            connectivity
                    .combine(_networkState) { connected, _ -> connected }
                    .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val mutableBadges = MutableStateFlow<List<UserBadge>>(emptyList())

    init {
        // Copies every change into _networkState for as long as viewModelScope lives.
        viewModelScope.launch { networkChangeDetector.changes.collect { _networkState.value = it } }
    }

    /**
     * Properties and init blocks run in source order, so only code below this line may read
     * extras. Throws if the saved extras are not BookDetailsExtras.
     */
    private val extras = savedStateHandle.requireExtras("book-details-book-extras") as BookDetailsExtras

    /**
     * The book comes from isbn first, then bookId, then a passed-in book. With none of them, no
     * book is requested.
     */
    init {
        val isbn = extras.isbn
        if (isbn != null) {
            loadBookByIsbn(isbn)
        } else {
            val bookId = extras.bookId
            if (bookId != null) {
                loadBookById(bookId, false)
            } else {
                extras.book?.let {
                    viewModelScope.launch { bookState.value = it }
                }
            }
        }
        viewModelScope.launch { translationsRepository.load() }
        if (featureToggles.isReviewsEnabled) {
            viewModelScope.launch { bookRepository.listReviews() }
        }
        viewModelScope.launch { localeSettings.observe() }
        viewModelScope.launch { discoveryRepository.list() }
        viewModelScope.launch { availabilityService.observe() }
    }

    private val _events = MutableSharedFlow<Any>()
    val events = _events

    private val _selectedBook = mutableStateOf(emptyList<Book>())
    val selectedBook = _selectedBook

    override fun onHeaderDataLoaded(headerData: HeaderData) {
        super.onHeaderDataLoaded(headerData)
        val book = headerData.book
        // Hints are computed only for fully loaded books, while badges and ratings below are
        // updated regardless.
        if (!book.isPartiallyLoaded) {
            viewModelScope.launch { updateMenuState(headerData.book, headerData.userBookState) }
        }
        val userBookState: UserBookState = headerData.userBookState
        mutableBadges.value = userBookState.userBadges
        var ratings: BookRatings? = null
        // Without an edition, headerState is reset to null rather than keeping the previous
        // ratings.
        if (book.hasEdition) {
            val userNarrationRating: Int? = userBookState.narrationRating
            val bookNarrationRating: Float? = book.narratingRating?.averageRating
            // Null when there is no audiobook. The user's own rating wins over the average, and
            // with neither it falls back to 0. For example, a user rating of 4 and an average of
            // 3.7 give RatingItem(4, true).
            val audioRating: RatingItem? =
                    when {
                        !book.hasAudioBook() -> null
                        userNarrationRating != null ->
                                RatingItem(userNarrationRating, true)
                        bookNarrationRating != null ->
                                RatingItem(bookNarrationRating, false)
                        else -> RatingItem(0, false)
                    }
            val userBookRating: Int? = userBookState.bookRating
            val bookBookRating: Float? = book.bookRating?.averageRating
            // Uses the same preference as the audio rating, but with no rating at all it is null
            // instead of 0.
            val ebookRating: RatingItem? =
                    when {
                        userBookRating != null ->
                                RatingItem(userBookRating, true)
                        bookBookRating != null ->
                                RatingItem(bookBookRating, false)
                        else -> null
                    }
            ratings = BookRatings(book.id, audioRating, ebookRating, book)
        }
        headerState.value = ratings
    }

    fun loadBookById(id: Int, refreshUserBook: Boolean) {
        viewModelScope.launch { bookRepository.loadBookWithUserBook(id, refreshUserBook) }
    }

    fun loadBookByIsbn(isbn: String) {
        viewModelScope.launch { bookRepository.loadBookWithUserBookByIsbn(isbn) }
    }

    fun onCategoryClicked(category: Category) {
        viewModelScope.launch { _events.emit(NavigateToCategory(category)) }
    }

    fun onSeriesClicked(series: Book.Series) {
        viewModelScope.launch { _events.emit(NavigateToSeries(series)) }
    }

    fun onShowAllRatingsAndReviewsClicked(book: Book) {
        viewModelScope.launch { _events.emit(NavigateToRatings(book)) }
    }

    fun onReportReviewClicked(reviewId: String) {
        viewModelScope.launch { _events.emit(ReportReviewClicked(reviewId)) }
    }

    /**
     * Any hint still showing when the view model is cleared is marked shown in
     * notificationSettings.
     */
    override fun onCleared() {
        val state = actionState.value
        if (state.showContextMenuHint) {
            clearContextMenuFlag()
        }
        if (state.showSynchHint) {
            clearSynchFlag()
        }
        if (state.showUpcomingNotificationHint) {
            clearUpcomingNotificationFlag()
        }
    }

    /**
     * The guard makes repeat calls no-ops, so markShown runs at most once per hint that is
     * currently showing.
     */
    fun clearContextMenuFlag() {
        if (_actionState.value.showContextMenuHint) {
            notificationSettings.markShown(HintType.CONTEXT_MENU)
            _actionState.update { it.copy(showContextMenuHint = false) }
        }
    }

    fun clearSynchFlag() {
        if (_actionState.value.showSynchHint) {
            notificationSettings.markShown(HintType.SYNCH)
            _actionState.update { it.copy(showSynchHint = false) }
        }
    }

    fun clearUpcomingNotificationFlag() {
        if (_actionState.value.showUpcomingNotificationHint) {
            notificationSettings.markShown(HintType.UPCOMING_BOOK_NOTIFICATION)
            _actionState.update { it.copy(showUpcomingNotificationHint = false) }
        }
    }

    // At most one hint is shown: upcoming notification first, then synch, then context menu.
    private suspend fun updateMenuState(book: Book, userBookState: UserBookState) {
        // Requires availabilityService to be an AvailabilityServiceImpl, since any other
        // implementation throws ClassCastException here.
        val showUpcomingNotification =
                book.hasUpcomingEdition &&
                        !userBookState.isInMyBooks &&
                        !book.hasDelayedEdition &&
                        (availabilityService as AvailabilityServiceImpl).isEnabled() &&
                        isAvailable()
        val upcomingNotificationMenuState: Boolean =
                if (showUpcomingNotification) {
                    // Storage is consulted only once every other condition holds.
                    notificationSettings.shouldShow(HintType.UPCOMING_BOOK_NOTIFICATION)
                } else {
                    false
                }
        val synchMenuState: Boolean =
                if (book.isSynched && !upcomingNotificationMenuState && isAvailable()) {
                    notificationSettings.shouldShow(HintType.SYNCH)
                } else {
                    false
                }
        val contextMenuState: Boolean =
                if (upcomingNotificationMenuState || synchMenuState || !isAvailable()) {
                    false
                } else {
                    notificationSettings.shouldShow(HintType.CONTEXT_MENU)
                }
        _actionState.value = HintState(synchMenuState, contextMenuState, upcomingNotificationMenuState)
    }
}
