/*
 * Merges a one-time load of the book with live download states of the given ISBNs into one view
 * state. Download clicks go either to the login screen or to the book action handler, depending on
 * whether the user is signed in. Download info is loaded on the IO dispatcher into its own
 * LiveData. The view state and the download info are separate streams, and the screen observes
 * each one on its own.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domain.service.DownloadInfoService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadInfo
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.extensions.toEditionDownloadState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The editions dialog's state: the book, the download state of each of its editions and their
 * file sizes; a click on an edition runs the book action handler's download action.
 */
internal class DownloadEditionsDialogViewModel(
    private val loginStorage: LoginStorage,
    private val bookRepository: BookRepository,
    private val bookActionHandler: BookActionHandler,
    private val downloadManager: DownloadManager,
    private val downloadInfoService: DownloadInfoService,
    private val ioDispatcher: CoroutineDispatcher,
    val networkChangeDetector: NetworkChangeDetector,
    private val downloadsNavigation: DownloadsNavigation,
) : ViewModel() {

    /**
     * Each call builds a new mediator, which emits nothing until the download states have a value.
     * After that it rebuilds the whole state from the latest value of both sources whenever either
     * one changes. The book stays null in that state until it loads, and stays null for good if
     * the load fails.
     */
    fun getViewState(
        bookId: Int,
        audioIsbn: String?,
        ebookIsbn: String?
    ): LiveData<DownloadEditionsViewState> {
        val result = MediatorLiveData<DownloadEditionsViewState>()

        // The builder runs once the mediator is observed and emits only on success; a failed fetch
        // is only logged.
        val book = liveData {
            Timber.d("Loading book: $bookId")
            bookRepository.getBookById(bookId).apply {
                when (this) {
                    is FetchSuccess -> {
                        Timber.d("Book loaded: ${value.id}")
                        emit(value)
                    }
                    is FetchFailure -> {
                        val message = "Book $bookId could not be loaded (device may be offline)"
                        Timber.i(message)
                    }
                }
            }
        }

        // Null ISBNs are dropped, so an edition without an ISBN is never queried.
        val isbns = listOfNotNull(audioIsbn, ebookIsbn)
        // Null entries from the data source are dropped before the rows are turned into an edition
        // state for the requested ISBNs.
        val downloadStates = downloadManager.downloadLocalDataSource.liveByIsbns(ArrayList(isbns))
            .map { it.filterNotNull().toEditionDownloadState(isbns) }

        // The emitted value is ignored; both sources are read fresh.
        val observer = { _: Any? ->
            val downloads = downloadStates.value
            if (downloads != null) {
                result.value = DownloadEditionsViewState(book.value, audioIsbn, ebookIsbn, downloads)
            }
        }
        result.addSource(book) { observer(it) }
        result.addSource(downloadStates) { observer(it) }
        return result
    }

    fun onDownloadButtonClicked(
        context: Context,
        book: Book,
        audioIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState
    ) {
        val isLoggedIn = loginStorage.isLoggedIn
        val msg = "onDownloadButtonClicked(" +
            "book = ${book.id}, " +
            "audioIsbn = $audioIsbn, " +
            "ebookIsbn = $ebookIsbn, " +
            "downloadState = $downloadState), " +
            "isLoggedIn = $isLoggedIn"
        Timber.i(msg)

        // A signed-out user gets the login screen instead, and no download action runs.
        if (!isLoggedIn) {
            downloadsNavigation.navigateToLoginScreen(context)
        } else {
            bookActionHandler.handleDownloadAction(book, audioIsbn, ebookIsbn, downloadState)
        }
    }

    /**
     * Holds the last successful fetch; a failed fetch leaves the previous value in place.
     */
    private val downloadInfoMutableLiveData = MutableLiveData<DownloadInfo>()
    val downloadInfo: LiveData<DownloadInfo> = downloadInfoMutableLiveData

    fun getDownloadInfo(bookId: Int) {
        // This runs on the IO dispatcher, so the result is posted rather than set, and the job is
        // cancelled when the view model is cleared. Repeated calls start separate fetches.
        viewModelScope.launch(ioDispatcher) {
            downloadInfoService.fetchDownloadInfo(bookId).let {
                if (it is FetchSuccess) {
                    downloadInfoMutableLiveData.postValue(it.value)
                }
            }
        }
    }
}
