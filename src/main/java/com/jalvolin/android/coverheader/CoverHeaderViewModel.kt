/*
 * Builds a cover header's LiveData from a book that a subclass supplies. The book's ISBNs feed
 * download-state lookups and its id feeds decoration lookups. A mediator then merges the book,
 * download states, sync state and loading flag into one CoverHeaderViewState. The derived streams
 * are lazy so they read coverHeaderBook only after the subclass has initialized it.
 */
package com.jalvolin.android.coverheader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jalvolin.chromecast.CastManager
import com.jalvolin.chromecast.isCastingAvailable
import com.jalvolin.common.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.GuiBookAction
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.domainmodels.isbns
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.extensions.toEditionDownloadState
import com.jalvolin.hints.prefs.Onboarding
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import timber.log.Timber

abstract class CoverHeaderViewModel(
    protected val loginStorage: LoginStorage,
    private val dataSyncService: LegacyDataSyncService,
    protected val downloadManager: DownloadManager,
    private val userBooksDecorationProvider: BookDecorationProvider,
    private val bookActionHandler: BookActionHandler,
    val onboardingChromecast: Onboarding,
    castManager: CastManager
) : ViewModel() {

    /**
     * Supplied by the subclass; every lazy stream below derives from it, and null means no book.
     */
    abstract val coverHeaderBook: LiveData<Book?>

    val liveIsLoggedIn = loginStorage.liveIsLoggedIn()

    /**
     * Starts with isLoadingBook true, which makes the view state count as loading while the flag
     * stays set.
     */
    val bookModelLoadingState = MutableLiveData(BookLoadingState())

    val isCastingAvailable: LiveData<Boolean> = castManager.castConnectionStateFlow
        .asLiveData()
        .map { castState ->
            castState.isCastingAvailable()
        }

    /**
     * A null book maps to an empty list; distinctUntilChanged stops an unchanged ISBN list from
     * restarting the download query below.
     */
    val editionIsbns by lazy {
        coverHeaderBook.map { it?.isbns ?: emptyList() }.distinctUntilChanged()
    }

    /**
     * switchMap drops the previous download query whenever the ISBN list changes, mapping results
     * to per-edition states for those ISBNs.
     */
    protected val editionDownloadStates by lazy {
        editionIsbns.switchMap { isbns ->
            downloadManager.liveByIsbns(isbns).map { it.toEditionDownloadState(isbns) }
        }
    }

    /**
     * For a null book no decoration source is attached.
     */
    val liveBookDecoration: LiveData<FullBookDecoration?> by lazy {
        coverHeaderBook.switchMap { book ->
            book?.let { userBooksDecorationProvider.getFullDecoration(it.id) }
        }
    }

    /**
     * Combines the book, its edition download states and the sync state into one view state.
     */
    val viewState by lazy {
        // Recomputes when the book, download states or sync state change; distinctUntilChanged
        // then suppresses identical consecutive states.
        MediatorLiveData<CoverHeaderViewState>().apply {
            fun update() {
                val downloadStates = editionDownloadStates.value ?: emptyList()
                // With no loading state the update stops and leaves the current value unchanged.
                val loadingState = bookModelLoadingState.value ?: return
                val bookModel = coverHeaderBook.value
                val (isLoadingBook, isSyncingCompleted) = Pair(
                    loadingState.isLoadingBook,
                    dataSyncService.liveSyncState.value
                )

                val hasEditions = bookModel?.editions?.isNotEmpty() ?: false
                // A book with editions but no download states yet is not ready: two editions and
                // an empty list give Loading rather than BookLoaded.
                val isWaitingForDownloadState =
                    hasEditions && bookModel != null && downloadStates.isEmpty()

                val isLoading = (isSyncingCompleted is LoadState.Loading)
                        || isLoadingBook
                        || isWaitingForDownloadState
                Timber.d(
                    "viewState: " +
                            "[bookModel=${bookModel?.id} " +
                            "loadingState=$isLoadingBook " +
                            "isWaitingForDownloadState=$isWaitingForDownloadState " +
                            "isSyncingCompleted=$isSyncingCompleted " +
                            "isLoading=$isLoading]"
                )
                // A ready book takes priority over loading flags, and a book with no editions
                // yields BookLoaded at once; Empty appears only when nothing is loading and no
                // book is ready.
                value = when {
                    bookModel != null && !isWaitingForDownloadState -> {
                        CoverHeaderViewState.BookLoaded(bookModel, downloadStates)
                    }
                    isLoading -> CoverHeaderViewState.Loading
                    else -> CoverHeaderViewState.Empty
                }
            }

            addSource(coverHeaderBook) { update() }
            addSource(editionDownloadStates) { update() }
            addSource(dataSyncService.liveSyncState) { update() }
            update()
        }.distinctUntilChanged()
    }

    val coverUrl: LiveData<String?> by lazy {
        coverHeaderBook
            .map { book -> book?.coverUrl }
            .distinctUntilChanged()
    }

    /**
     * True only while the view state is Loading, so Empty and BookLoaded both map to false.
     */
    val isLoading by lazy {
        viewState
            .map { it is CoverHeaderViewState.Loading }
            .distinctUntilChanged()
    }

    /**
     * Does nothing until both the decoration and the book have values, then passes them to the
     * action handler as a save-or-remove action.
     */
    fun saveOrRemoveBook() {
        val bookDecorations = liveBookDecoration.value ?: return
        val book = coverHeaderBook.value ?: return
        Timber.d("SaveOrRemove[bookDecorations = $bookDecorations book = ${book.id}")
        bookActionHandler.handleGuiAction(
            GuiBookAction.SaveOrRemoveMyBooks,
            book,
            bookDecorations
        )
    }
}
