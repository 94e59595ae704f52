/*
 * Builds the state for a dialog that offers downloads of a book's audio and ebook editions, and
 * handles its download button and download-info requests. getViewState merges a one-shot book load
 * from BookService with live download states for the given ISBNs into a single MediatorLiveData. A
 * new merged LiveData is built on every call. Button clicks go to the login dialog when signed
 * out, otherwise to the book action handler. Download info is fetched on the IO dispatcher and
 * shows up in downloadInfo only after getDownloadInfo succeeds.
 */
package com.jalvolin.android.contextmenu.downloadeditionsdialog

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.contextmenu.di.ContextMenuComponent
import com.jalvolin.contextmenu.downloadeditionsdialog.AbstractDownloadEditionsDialogViewModel
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsViewState
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.service.BookService
import com.jalvolin.domain.service.DownloadInfoService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadInfo
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.db.DownloadFile
import com.jalvolin.downloadmanager.db.toEditionDownloadState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class DownloadEditionsDialogViewModel
internal constructor(
    private val authInteractor: AuthInteractor,
    private val bookService: BookService,
    private val bookActionHandler: BookActionHandler,
    private val downloadManager: DownloadManager,
    private val downloadInfoService: DownloadInfoService,
    private val ioDispatcher: CoroutineDispatcher
) : AbstractDownloadEditionsDialogViewModel() {

    // Ignores modelClass and always returns the component's view model, so the unchecked cast only
    // holds when the requested class matches. The application context must implement
    // ComponentFetcher, or the cast throws ClassCastException.
    internal class Factory(private val context: Context) :
        AbstractDownloadEditionsDialogViewModel.AbstractFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val component = (context.applicationContext as ComponentFetcher)
                .fetchComponent(ContextMenuComponent::class.java)
            return component.downloadEditionsDialogViewModel() as T
        }
    }

    override fun getViewState(
        bookId: Int,
        audioIsbn: String?,
        ebookIsbn: String?
    ): LiveData<DownloadEditionsViewState> {
        val result = MediatorLiveData<DownloadEditionsViewState>()

        // The liveData block runs only while the LiveData is observed, which happens through
        // result. On FetchFailure nothing is emitted, so book.value stays null and the view state
        // carries a null book.
        val book = liveData {
            Timber.d("Loading book: $bookId")
            bookService.getBookResult(bookId).apply {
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

        // Missing ISBNs are dropped. With both null, the list is empty and only an empty ISBN list
        // reaches the download manager.
        val isbns = listOfNotNull(audioIsbn, ebookIsbn)
        // only pass on updates where the number of files or a simple download state changed
        val downloadStates =
            downloadManager.liveByIsbns(isbns).distinctUntil { old, new ->
                old?.size != new?.size ||
                    old?.map(DownloadFile::toSimpleDownloadState) !=
                    new?.map(DownloadFile::toSimpleDownloadState)
            }.map { it.toEditionDownloadState(isbns) }

        // Ignores its argument and reads both sources' current values. Nothing is emitted until
        // download states exist, while the book may still be null, so the first state can come
        // before the book finishes loading.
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

    override fun onDownloadButtonClicked(
        context: Context,
        book: Book,
        audioIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState
    ) {
        val isLoggedIn = authInteractor.isLoggedIn()
        val msg = "onDownloadButtonClicked(" +
            "book = ${book.id}, " +
            "audioIsbn = $audioIsbn, " +
            "ebookIsbn = $ebookIsbn, " +
            "downloadState = $downloadState), " +
            "isLoggedIn = $isLoggedIn"
        Timber.i(msg)

        // When signed out, the click only opens the login dialog and the download action is not
        // started.
        if (!isLoggedIn) {
            LoginDialog.show(context)
        } else {
            bookActionHandler.handleDownloadAction(book, audioIsbn, ebookIsbn, downloadState)
        }
    }

    private val downloadInfoMutableLiveData = MutableLiveData<DownloadInfo?>()
    override val downloadInfo: LiveData<DownloadInfo?> = downloadInfoMutableLiveData

    override fun getDownloadInfo(bookId: Int) {
        // Failed fetches are ignored, so downloadInfo keeps its previous value. postValue is used
        // because this runs off the main thread, where setValue would throw.
        viewModelScope.launch(ioDispatcher) {
            downloadInfoService.fetchDownloadInfo(bookId).let {
                if (it is FetchSuccess) {
                    downloadInfoMutableLiveData.postValue(it.value)
                }
            }
        }
    }
}
