/*
 * Backs a book context menu by combining a quickly shown shallow book, the fully fetched book, its
 * decoration and its download progress into one view state. loadBook must run first: it publishes
 * the shallow ContextMenuBook at once, then fetches the full Book in viewModelScope and replaces
 * both values. bookDecoration and downloadState are derived from contextMenuBook, and a
 * MediatorLiveData merges them into viewState. Click handlers open screens, send tracking events,
 * or pass the work to BookActionHandler after a login check. The Factory takes the instance from
 * the ContextMenuComponent held by the application context.
 */
package com.jalvolin.android.contextmenu

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.bookcollection.BookCollectionActivity
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.contextmenu.AbstractContextMenuViewModel
import com.jalvolin.contextmenu.ContextMenuViewState
import com.jalvolin.contextmenu.LoadingState
import com.jalvolin.contextmenu.di.ContextMenuComponent
import com.jalvolin.contextmenu.model.ContextMenuBook
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.service.BookService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.GuiBookAction
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadQueueState
import com.jalvolin.downloadmanager.db.getState
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import timber.log.Timber

class ContextMenuViewModel
@Inject
internal constructor(
    private val authInteractor: AuthInteractor,
    private val bookService: BookService,
    private val userBooksDecorationProvider: BookDecorationProvider,
    private val bookActionHandler: BookActionHandler,
    private val downloadManager: DownloadManager,
    private val zendeskHelper: ZendeskHelper,
) : AbstractContextMenuViewModel() {

    private val disposables = CompositeDisposable()
    // Holds -1 until loadBook runs and again after onCleared; navigation and the action field of
    // every tracking event read it.
    private var bookId = -1

    // Stays null until the fetch succeeds, so hideDownloadButton and the viewState book are null
    // while loading or after a failed fetch.
    private val book = MutableLiveData<Book?>()
    // Set first to the shallow book passed to loadBook, then replaced by one built from the
    // fetched, edition-filtered book.
    private val contextMenuBook = MutableLiveData<ContextMenuBook?>()

    private val mutableLoadingState = MutableLiveData(LoadingState.Loading)
    override val loadingState: LiveData<LoadingState> = mutableLoadingState

    // Null maps to -1, and distinctUntilChanged keeps the swap from the shallow to the full book
    // (same id) from refetching the decoration.
    private val currentBookId: LiveData<Int> =
        contextMenuBook.map { it?.id ?: -1 }.distinctUntilChanged()

    // switchMap drops the previous provider LiveData, so the decoration always belongs to the
    // current id.
    private val bookDecoration: LiveData<FullBookDecoration?> = currentBookId.switchMap {
        userBooksDecorationProvider.getFullDecoration(it)
    }

    // Combined download status of the audio and e-book editions shown in the menu
    private val downloadState: LiveData<DownloadState> = contextMenuBook.switchMap { cbook ->
        if (cbook == null) {
            // With no menu book there is nothing to query, so the state is NotDownloaded.
            MutableLiveData(DownloadState.NotDownloaded)
        } else {
            val isbns = listOfNotNull(cbook.audioIsbn, cbook.ebookIsbn)
            // Downloaded needs at least as many entries as ISBNs and all of them finished. With
            // audio and e-book ISBNs but only one finished entry, the count check fails. With no
            // ISBNs there are no entries, so the result falls through to NotDownloaded.
            downloadManager.liveByIsbns(isbns).map { entries ->
                val allDownloaded = entries.isNotEmpty() && entries.size >= isbns.size && entries.all { it.getState() == DownloadQueueState.Downloaded }
                when {
                    allDownloaded -> DownloadState.Downloaded
                    // While any entry is queued or downloading, progress is pooled over every
                    // entry, finished ones included.
                    entries.any { it.getState() == DownloadQueueState.Queued || it.getState() == DownloadQueueState.Downloading } -> {
                        val totalProgress = entries.sumOf { it.progress }
                        val totalSize = entries.sumOf { it.fileSize }
                        // Example: progress 30 of size 100 plus 100 of size 100 gives 130 * 100 /
                        // 200 = 65 percent. A total size of 0 reports 0 and avoids dividing by
                        // zero.
                        val percentile = if (totalSize > 0) ((totalProgress.toDouble() * 100.0) / totalSize).roundToInt() else 0
                        DownloadState.Downloading(progress = percentile)
                    }
                    else -> DownloadState.NotDownloaded
                }
            }
        }
    }

    override val viewState: LiveData<ContextMenuViewState> =
        MediatorLiveData<ContextMenuViewState>().apply {
            // Emits only once a menu book exists. The full book, the decoration and the download
            // state may still be null when it does.
            val provideState = {
                val book = contextMenuBook.value
                if (book != null) {
                    this.value = ContextMenuViewState(
                        book,
                        this@ContextMenuViewModel.book.value,
                        bookDecoration.value,
                        downloadState.value
                    )
                }
            }
            // contextMenuBook is not a direct source. Its changes arrive through bookDecoration
            // and downloadState, which are derived from it.
            addSource(this@ContextMenuViewModel.book) { provideState() }
            addSource(bookDecoration) { provideState() }
            addSource(downloadState) { provideState() }
        }

    // False while no book is loaded, so the button hides only for a fetched book whose editions
    // list is empty.
    override val hideDownloadButton: LiveData<Boolean> = book.map { it?.editions?.isEmpty() ?: false }

    override suspend fun reportAnErrorClicked(context: Context, book: Book, state: DownloadState) {
        // Reports only the first ISBN, and throws when the book has none.
        val isbn = book.getIsbns().firstOrNull() ?: throw IllegalStateException("Errors can only be reported from the Context Menu for one edition at a time")
        val hasAudioFile = book.hasAudioBook()
        // The last argument is true only for a fully Downloaded state. A partial or queued
        // download counts as not downloaded.
        zendeskHelper.openReportForm(context, book, isbn, hasAudioFile, state is DownloadState.Downloaded)
    }

    override fun seriesButtonClicked(context: Context, bookId: Int, seriesId: Int, seriesName: String, imageUrl: String?) {
        context.startActivity(AppDynamicContentActivity.getSeriesIntent(context, seriesId, seriesName, imageUrl))
        // The label is the series id. The event action comes from the bookId field, not from the
        // bookId parameter.
        sendAnalyticsEvent("go_to_series") { event -> event.setLabel(seriesId.toString()) }
    }

    override fun shareButtonClicked(context: Context, book: Book) {
        share(context, book.title, book.shareUrl)
        sendAnalyticsEvent("share")
    }

    override fun authorButtonClicked(context: Context, book: Book) {
        // Uses only the first author. Nothing happens when there is no author or the author has no
        // booksUrl.
        book.getAuthors().firstOrNull()?.let { author ->
            author.booksUrl?.let { booksUrl ->
                context.startActivity(BookCollectionActivity.getIntent(author.displayName, booksUrl, context, true))
            }
        }
    }

    override fun saveOrRemoveFromMyBooks(context: Context, book: Book, decoration: FullBookDecoration) {
        Timber.d("saveOrRemoveFromMyBooks")
        // A signed-out user sees the login dialog and the action is dropped, not queued. The
        // history and download handlers follow the same rule.
        if (!authInteractor.isLoggedIn()) {
            LoginDialog.show(context)
            return
        }
        bookActionHandler.handleGuiAction(GuiBookAction.SaveOrRemoveMyBooks, book, decoration)
    }

    override fun historyButtonClicked(context: Context, book: Book, decoration: FullBookDecoration) {
        Timber.d("historyButtonClicked")
        if (!authInteractor.isLoggedIn()) {
            LoginDialog.show(context)
            return
        }
        bookActionHandler.handleGuiAction(GuiBookAction.HistoryAction, book, decoration)
    }

    override suspend fun showHasDownloadConfirmation(
        guiBookAction: GuiBookAction,
        book: Book,
        decoration: FullBookDecoration
    ): Boolean {
        // The handler alone decides whether to prompt. This ViewModel adds no condition.
        return bookActionHandler.shouldPromptDownload(guiBookAction, book, decoration)
    }

    override fun onDownloadButtonClicked(context: Context, book: Book, downloadState: DownloadState) {
        if (!authInteractor.isLoggedIn()) {
            LoginDialog.show(context)
            return
        }
        bookActionHandler.handleDownloadAction(
            book,
            book.getAudioBookIsbn(),
            book.getEBookIsbn(),
            downloadState
        )
    }

    override fun navigateToBookClicked(context: Context) {
        // Opens the book from the last loadBook call, or -1 if none has run.
        BookDetailsActivity.startActivity(context, bookId)
    }

    override fun loadBook(shallowContextMenuBook: ContextMenuBook) {
        Timber.d("loadBook: %s", shallowContextMenuBook.id)
        // These synchronous value writes let viewState show the shallow book at once, before the
        // network result arrives.
        mutableLoadingState.value = LoadingState.Loading
        bookId = shallowContextMenuBook.id
        this.contextMenuBook.value = shallowContextMenuBook
        viewModelScope.launch {
            when (val fetchBook = bookService.getBookResult(shallowContextMenuBook.id)) {
                is FetchSuccess -> {
                    // Keeps only editions whose ISBN matches the menu's audio or e-book ISBN. A
                    // menu opened for the audio edition alone ends up with a one-edition book.
                    // When both ISBNs are null, every edition is kept.
                    val relevantIsbns = listOfNotNull(shallowContextMenuBook.audioIsbn, shallowContextMenuBook.ebookIsbn)
                    // Keep only the editions the menu was opened for
                    val book = if (relevantIsbns.isNotEmpty()) {
                        fetchBook.value.copy(
                            editions = fetchBook.value.editions.filter { it.isbn in relevantIsbns }
                        )
                    } else {
                        fetchBook.value
                    }
                    Timber.d("Book loaded: %s", book)
                    this@ContextMenuViewModel.book.postValue(book)
                    // Rebuilding contextMenuBook from the filtered book refreshes downloadState
                    // and viewState with the full data.
                    this@ContextMenuViewModel.contextMenuBook.postValue(book.toContextMenuBook())
                    mutableLoadingState.postValue(LoadingState.Loaded)
                }
                is FetchFailure -> {
                    // On failure the shallow contextMenuBook stays published. Only the loading
                    // state changes.
                    Timber.d("Book could not be loaded (device may be offline)")
                    mutableLoadingState.postValue(LoadingState.Failed)
                }
            }
        }
    }

    // Resets every value to its initial state and clears the disposables before the base cleanup
    // runs.
    override fun onCleared() {
        Timber.d("onCleared")
        disposables.clear()
        mutableLoadingState.value = LoadingState.Loading
        bookId = -1
        book.value = null
        contextMenuBook.value = null
        super.onCleared()
    }

    // Category is the event name and action is the current bookId. The optional block can add
    // fields before the event is sent.
    private fun sendAnalyticsEvent(eventAction: String, block: ((TrackingEvent) -> Unit)? = null) {
        val event = TrackingEvent()
            .setSource("ContextMenu")
            .setCategory(eventAction)
            .setAction(bookId.toString())
        block?.invoke(event)
        TrackingManager.sendUserEvent(event)
    }

    class Factory(private val context: Context) : AbstractContextMenuViewModel.AbstractFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The application context must implement ComponentFetcher, otherwise the cast throws
            // ClassCastException.
            val fetcher = context.applicationContext as ComponentFetcher
            val component = fetcher.fetchComponent(ContextMenuComponent::class.java)
            // Returns the component's ContextMenuViewModel whatever modelClass is requested, so
            // asking for any other class fails when the caller uses the result.
            @Suppress("UNCHECKED_CAST")
            return component.contextMenuViewModel() as T
        }
    }
}
