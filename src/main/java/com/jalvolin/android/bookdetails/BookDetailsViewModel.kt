/*
 * Builds the book details screen from repository flows: init collects the current book, the latest
 * review and the dynamic content into Compose state, and each new book is split into title,
 * contributor, category, quick-fact, description and special-state sections. Header updates from
 * the base class recompute the rating section and, for fully loaded books, the header hint. The
 * load functions collect repository flows while discarding every value, so screen state comes only
 * from the flows collected in init and from bookResultStateFlow. Clicks become NavigationEvent
 * emissions on events, and shown hints are registered as presented when cleared.
 */
package com.jalvolin.android.bookdetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.jalvolin.android.bookdetails.components.CategoriesSectionData
import com.jalvolin.android.bookdetails.components.ContributorSectionData
import com.jalvolin.android.bookdetails.components.DescriptionSectionData
import com.jalvolin.android.bookdetails.components.QuickFactsSectionData
import com.jalvolin.android.bookdetails.components.RatingSectionData
import com.jalvolin.android.bookdetails.components.SpecialStatesSectionData
import com.jalvolin.android.bookdetails.components.TitleSectionData
import com.jalvolin.android.bookdetails.utils.ExtendedInfo
import com.jalvolin.android.bookdetails.utils.ExtendedInfoHelper
import com.jalvolin.android.bookheader.BaseBookHeaderViewModel
import com.jalvolin.android.bookheader.HeaderHintStates
import com.jalvolin.android.bookheader.repository.BookDetailsRepository
import com.jalvolin.android.bookheader.repository.BookDetailsResult
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.android.bookheader.repository.LatestReviewItem
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.chromecast.CastManager
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.bookaction.BookActionClickHelper
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.audioBookEdition
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.ebookEdition
import com.jalvolin.domainmodels.editors
import com.jalvolin.domainmodels.formattedDescription
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasDelayedEdition
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.hasEdition
import com.jalvolin.domainmodels.hasUpcomingEdition
import com.jalvolin.domainmodels.isAbridged
import com.jalvolin.domainmodels.isAudioPreviewEnabled
import com.jalvolin.domainmodels.isDelayed
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.translators
import com.jalvolin.domainmodels.upcomingEditionWillBeAvailableSoon
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import com.jalvolin.hints.repository.Hint
import com.jalvolin.hints.repository.HintsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/**
 * The book details screen's state: the header from BaseBookHeaderViewModel, one state per detail
 * section derived from the loaded book, at most one header hint, and the navigation events the
 * fragment acts on. The fragment starts the load from its BookDetailsExtras.
 */
class BookDetailsViewModel(
    private val repository: BookDetailsRepository,
    bookActionClickHelper: BookActionClickHelper,
    audioPlayer: JalvoLinAudioPlayer,
    castManager: CastManager,
    private val baseUrl: String,
    private val hintsRepository: HintsRepository,
    availabilityService: AvailabilityService,
    featureToggles: FeatureToggles,
) : BaseBookHeaderViewModel(
    repository,
    bookActionClickHelper,
    audioPlayer,
    castManager,
    availabilityService,
) {
    /**
     * The repository's own StateFlow, passed through; retry expects one of its error values handed
     * back.
     */
    val bookResultStateFlow: StateFlow<BookDetailsResult> = repository.bookResultsFlow

    /**
     * Each section is Compose snapshot state, so a composable reading it recomposes when
     * updateSections or handleHeaderDataUpdate replaces it; null means no book has built it yet or
     * it does not apply.
     */
    var titleSectionData by mutableStateOf<TitleSectionData?>(null)
        private set
    var ratingSectionData by mutableStateOf<RatingSectionData?>(null)
        private set
    var contributorSectionData by mutableStateOf<ContributorSectionData?>(null)
        private set
    var descriptionSectionData by mutableStateOf<DescriptionSectionData?>(null)
        private set
    var quickFactSectionData by mutableStateOf<QuickFactsSectionData?>(null)
        private set
    /**
     * Starts as an empty list rather than null, so the categories section can be read before any
     * book arrives.
     */
    var categoriesSectionData by mutableStateOf(CategoriesSectionData(emptyList()))
        private set
    var specialStatesSectionData by mutableStateOf<SpecialStatesSectionData?>(null)
        private set
    /**
     * Copied from a repository flow in init, not derived from the current book.
     */
    var latestReviewItem by mutableStateOf<LatestReviewItem?>(null)
        private set
    /**
     * Null until the repository's dynamic content flow first emits.
     */
    var dynamicContentItems by mutableStateOf<LoadState<List<DynamicContentItem>>?>(null)
        private set

    /** All hints start hidden, so none shows before a fully loaded book has been evaluated. */
    val hintState = mutableStateOf(HeaderHintStates())

    /**
     * Created with no replay and no extra buffer: emit suspends until current collectors take the
     * event, and an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<NavigationEvent>()
    /**
     * Exposes the mutable flow itself, not a read-only SharedFlow view.
     */
    val events = _events

    /**
     * Three separate coroutines that run until viewModelScope is cancelled; which of them delivers
     * first is not fixed.
     */
    init {
        viewModelScope.launch { repository.latestReviewItemFlow.collect { latestReviewItem = it } }
        viewModelScope.launch { repository.dynamicContentItems.collect { dynamicContentItems = it } }
        // Every currentBookFlow emission rebuilds all book-derived sections in one pass.
        viewModelScope.launch { repository.currentBookFlow.collect(::updateSections) }
    }

    /**
     * super runs first so the base header state is updated before this class reacts to the same
     * data.
     */
    override fun handleHeaderDataUpdate(headerData: BookHeaderData) {
        super.handleHeaderDataUpdate(headerData)
        val book = headerData.book
        // Hints are computed only for fully loaded books; ratings follow every update.
        if (!book.isPartiallyLoaded) {
            // Launched because updateHintState suspends; rapid updates start overlapping
            // evaluations that are not cancelled, so the last to finish sets hintState.
            viewModelScope.launch { updateHintState(book, headerData.userBookState) }
        }
        // Calls the private function of the same name; a book with no edition clears the section.
        ratingSectionData = if (book.hasEdition) ratingSectionData(book, headerData.userBookState) else null
    }

    /**
     * The user's own rating wins over the average. A narration rating exists only for an
     * audiobook and falls back to 0; the book rating is null with neither.
     */
    private fun ratingSectionData(book: Book, userBookState: UserBookState): RatingSectionData {
        // Example: an audiobook with no user narration rating and an average narration rating of 4
        // gives Rating(4, false); an ebook-only book gives null regardless of ratings. The second
        // argument is true only when the value is the user's own.
        val narrationRating =
            when {
                !book.hasAudioBook() -> null
                userBookState.narrationRating != null -> RatingSectionData.Rating(userBookState.narrationRating, true)
                book.narratingRating != null -> RatingSectionData.Rating(book.narratingRating.averageRating, false)
                else -> RatingSectionData.Rating(0, false)
            }
        // Example: a user book rating of 5 gives Rating(5, true) even when an average exists; with
        // neither, the rating section carries no book rating.
        val bookRating =
            when {
                userBookState.bookRating != null -> RatingSectionData.Rating(userBookState.bookRating, true)
                book.bookRating != null -> RatingSectionData.Rating(book.bookRating.averageRating, false)
                else -> null
            }
        return RatingSectionData(book.id, narrationRating, bookRating, book)
    }

    /**
     * Replaces every section on each call, so nothing from a previous book survives.
     */
    private fun updateSections(book: Book) {
        titleSectionData = TitleSectionData(book.title, book.subtitle)
        val contributors = book.contributors
        // Only Author and Narrator roles are kept here; translators and editors are handled by
        // extendedInfo.
        contributorSectionData =
            ContributorSectionData(
                authors = contributors.filter { it.role == Book.Contributor.Role.Author },
                narrators = contributors.filter { it.role == Book.Contributor.Role.Narrator },
                series = book.series,
                hasAudioBook = book.hasAudioBook(),
            )
        // Example: a genre with id 12 gives "$baseUrl/categoryviews/12?offset=0&limit=50", the
        // first 50 items of that category view, and "$baseUrl/categories/12".
        categoriesSectionData =
            CategoriesSectionData(
                book.genres.map { genre ->
                    Category(
                        genre.id,
                        genre.name,
                        "$baseUrl/categoryviews/${genre.id}?offset=0&limit=50",
                        "$baseUrl/categories/${genre.id}",
                    )
                },
            )
        // The market's display name for the book language, else the raw name.
        val languageName =
            repository.marketStorage.market?.languages
                ?.firstOrNull { it.languageName.equals(book.language, ignoreCase = true) }
                ?.safeDisplayName()
                ?: book.language
        // A null audiobook length stays null; otherwise it is widened to Long.
        quickFactSectionData =
            QuickFactsSectionData(
                audiobookLength = book.audiobookLength?.toLong(),
                ebookLength = book.ebookLengthInPages,
                published = book.jalvolinPublishDate,
                isSynched = book.isSynched(),
                language = languageName,
                isAbridged = book.isAbridged(),
            )
        // A partially loaded book shows no description rather than an incomplete one.
        descriptionSectionData =
            if (book.isPartiallyLoaded) null else DescriptionSectionData(false, book.formattedDescription, extendedInfo(book))
        // Rebuilt even for partially loaded books, unlike the description.
        specialStatesSectionData = specialStatesSectionData(book)
    }

    /**
     * Dates use Joda's short date style for the default locale and are null when the edition or
     * its availableFrom is missing. Translators and editors are passed as new ArrayList copies.
     * The ebook duration is included only when the book has an ebook.
     */
    private fun extendedInfo(book: Book): ExtendedInfo {
        val ebookEdition = book.ebookEdition()
        val audioBookEdition = book.audioBookEdition()
        return ExtendedInfo(
            publishDateEbook = ebookEdition?.availableFrom?.toString(DateTimeFormat.shortDate()),
            publishDateAudioBook = audioBookEdition?.availableFrom?.toString(DateTimeFormat.shortDate()),
            translator = ExtendedInfoHelper.extractContributors(ArrayList(book.translators)),
            editor = ExtendedInfoHelper.extractContributors(ArrayList(book.editors)),
            audioBookPublisher = audioBookEdition?.publisher,
            ebookPublisher = ebookEdition?.publisher,
            ebookCopyrightOwners = ExtendedInfoHelper.extractCopyrightOwner(book, Book.Edition.Format.Ebook),
            audioBookCopyrightOwners = ExtendedInfoHelper.extractCopyrightOwner(book, Book.Edition.Format.AudioBook),
            audioBookIsbn = book.audioBookIsbn,
            eBookIsbn = book.eBookIsbn,
            ebookDurationSeconds = if (book.hasEbook()) book.ebookDurationSeconds else null,
        )
    }

    private fun specialStatesSectionData(book: Book): SpecialStatesSectionData {
        // partition puts isDelayed editions in the first list and the rest in the second. Example:
        // three upcoming editions with one delayed give one DelayedEdition carrying only its
        // format and two UpcomingEdition entries with dates.
        val (delayed, upcoming) = book.upcomingEditions.partition { it.isDelayed() }
        return SpecialStatesSectionData(
            book = book,
            upcomingEditions =
                upcoming.map {
                    // A missing availableFrom leaves the date null; present dates use Joda's
                    // medium style.
                    SpecialStatesSectionData.UpcomingEdition(it.format, it.availableFrom?.toString(DateTimeFormat.mediumDate()))
                },
            upcomingEditionPublishedSoon = book.upcomingEditionWillBeAvailableSoon,
            delayedEditions = delayed.map { SpecialStatesSectionData.DelayedEdition(it.format) },
            audioPreviewEnabled = book.isAudioPreviewEnabled(),
            unpublishedEditions =
                SpecialStatesSectionData.UnpublishedEditions(
                    audioBookUnpublishedDate = book.audioBookEdition()?.jalvoLinUnpublishDate,
                    eBookUnpublishedDate = book.ebookEdition()?.jalvoLinUnpublishDate,
                    hasAudioEditions = book.hasAudioBook(),
                    hasEbookEditions = book.hasEbook(),
                ),
        )
    }

    /**
     * Each call launches a new collection; earlier ones keep running, and the empty collect only
     * drives the flow to completion.
     */
    fun loadBook(book: Book) {
        viewModelScope.launch { repository.loadBookByBookFlow(book).collect {} }
    }

    /**
     * forceRefresh goes straight to the repository; retry always passes false.
     */
    fun loadBookById(id: Int, forceRefresh: Boolean) {
        viewModelScope.launch { repository.loadBookByIdFlow(id, forceRefresh).collect {} }
    }

    fun loadBookByIsbn(isbn: String) {
        viewModelScope.launch { repository.loadBookByIsbnFlow(isbn).collect {} }
    }

    /** Reloads only from an error state, with the id or ISBN that failed. */
    fun retry(result: BookDetailsResult) {
        // Only ErrorBookId and ErrorIsbn reload; every other result, such as a loaded one, is
        // ignored.
        when (result) {
            is BookDetailsResult.ErrorBookId -> loadBookById(result.bookId, false)
            is BookDetailsResult.ErrorIsbn -> loadBookByIsbn(result.isbn)
            else -> {}
        }
    }

    /** Flips the expanded flag and keeps the description; a null section stays null. */
    fun onDescriptionClicked(isExpanded: Boolean) {
        // The new flag is the negation of the argument passed in, not of the stored flag, so the
        // caller must pass the currently displayed state.
        descriptionSectionData = descriptionSectionData?.copy(isExpanded = !isExpanded)
    }

    fun onCategoryClicked(category: Category) {
        // Emitted from a launched coroutine so the click handler does not suspend while waiting
        // for collectors.
        viewModelScope.launch { _events.emit(NavigateToCategory(category)) }
    }

    /** The contributors that the contributors route lists. */
    var contributors: List<Book.Contributor> = emptyList()
        /**
         * Written only when several contributors are clicked, so it keeps the last such list after
         * single-contributor clicks.
         */
        private set

    /** One contributor opens that contributor's books; several open the list to pick one from. */
    fun onContributorsClicked(contributors: List<Book.Contributor>, navController: NavController) {
        // singleOrNull gives null for both an empty list and one with two or more, which is why
        // the next branch checks isNotEmpty; an empty list does nothing.
        val contributor = contributors.singleOrNull()
        if (contributor != null) {
            viewModelScope.launch { _events.emit(NavigateToContributor(contributor)) }
        } else if (contributors.isNotEmpty()) {
            // Stored before emitting so the contributors route finds the list when it handles the
            // event.
            this.contributors = contributors
            viewModelScope.launch { _events.emit(NavigateToContributors(navController)) }
        }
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

    /** A hint still showing when the view model is cleared counts as presented. */
    override fun onCleared() {
        // The state is read once; each clear function also checks its own flag before registering.
        val state = hintState.value
        if (state.shouldShowContextMenuHint) clearContextMenuFlag()
        if (state.shouldShowSynchHint) clearSynchFlag()
        if (state.shouldShowUpcomingBooksNotificationHint) clearUpcomingNotificationFlag()
    }

    /** Each acts only while its hint shows, so it is registered once. */
    fun clearContextMenuFlag() {
        // copy keeps the other two hint flags unchanged.
        if (hintState.value.shouldShowContextMenuHint) {
            hintsRepository.registerHasBeenPresented(Hint.ContextMenu)
            hintState.value = hintState.value.copy(shouldShowContextMenuHint = false)
        }
    }

    fun clearSynchFlag() {
        if (hintState.value.shouldShowSynchHint) {
            hintsRepository.registerHasBeenPresented(Hint.Synch)
            hintState.value = hintState.value.copy(shouldShowSynchHint = false)
        }
    }

    fun clearUpcomingNotificationFlag() {
        if (hintState.value.shouldShowUpcomingBooksNotificationHint) {
            hintsRepository.registerHasBeenPresented(Hint.SAVING_UPCOMING_BOOK_TO_DOWNLOAD_LATER)
            hintState.value = hintState.value.copy(shouldShowUpcomingBooksNotificationHint = false)
        }
    }

    // At most one hint is shown: upcoming notification first, then synch, then context menu. The
    // stored attempt counters are consulted only once every other condition holds.
    private suspend fun updateHintState(book: Book, userBookState: UserBookState) {
        // && short-circuits, so the Play Services check runs only for a book with an undelayed
        // upcoming edition that is not in the user's books. Example: an upcoming edition already
        // in My Books skips both remaining checks and leaves upcoming false.
        val upcoming =
            book.hasUpcomingEdition &&
                !userBookState.isInMyBooks &&
                !book.hasDelayedEdition &&
                availabilityService.isGooglePlayServicesAvailable() &&
                hintsRepository.shouldPresentUpcomingBookNotificationHint()
        // A synched book qualifies only when the upcoming hint lost; shouldBePresented is not even
        // called otherwise.
        val synch = !upcoming && book.isSynched() && hintsRepository.shouldBePresented(Hint.Synch)
        val contextMenu = !upcoming && !synch && hintsRepository.shouldBePresented(Hint.ContextMenu)
        // Positional order is synch, context menu, upcoming; the whole state is replaced, so hints
        // not chosen this time become hidden.
        hintState.value = HeaderHintStates(synch, contextMenu, upcoming)
    }
}
