/*
 * Prepares an ebook for the reader and reports the outcome as a BookReaderResult. prepareBook asks
 * the download orchestrator about the ebook edition, then starts or waits for a download when one
 * is needed. It then either opens the file directly or first fetches an ebook position synched
 * from an audiobook bookmark. Download and sync progress are exposed as LiveData chains that only
 * begin observing once an isbn is posted into downloadRequests or syncRequests. startEbookSync
 * continues a synched preparation on ioDispatcher within viewModelScope.
 */
package app.ebook.prepare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.audiobook2.BookDownloadOrchestrator
import app.audiobook2.DownloadError
import app.audiobook2.DownloadNeededForEbook
import app.audiobook2.DownloadedEbook
import app.badge.NetworkRequest2
import app.book.repository.UserBooksRepository
import app.book.repository.createBookmark
import app.bookmark.api.SynchBookmarkService
import app.download.DownloadManager
import app.download.DownloadStatus2
import app.download.DownloadStatus3
import app.download.DownloadedStatus
import app.download.util.toDownloadStatus
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.isSynched
import download.BookActionHandler
import fetch.FetchFailure2
import fetch.FetchSuccess2
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import vh.d_2

/**
 * ebookStyleStorage is not kept as a property; it is only read once, during construction, to
 * obtain readerStyle.
 */
class QuaneNexViewModel(
    private val userBooksRepository: UserBooksRepository,
    private val downloadManager: DownloadManager,
    private val bookActionHandler: BookActionHandler,
    ebookStyleStorage: EbookStyleStorage,
    private val ioDispatcher: CoroutineDispatcher,
    private val synchBookmarkService: SynchBookmarkService,
    private val bookPreparer: BookDownloadOrchestrator,
    private val bookmarkStore: NetworkRequest2
) : ViewModel() {

    val readerStyle = ebookStyleStorage.liveReaderStyle()

    private val syncRequests = MutableLiveData<String>()
    private val downloadRequests = MutableLiveData<String>()
    private val loadStateSource = MutableLiveData<String>()

    val loadState: LiveData<String> = loadStateSource

    /**
     * switchMap drops the previous isbn's status source whenever a new isbn is posted, and
     * distinctUntilChanged suppresses equal consecutive statuses.
     */
    private val downloadStatus = downloadRequests.switchMap { isbn ->
        downloadManager.observeDownloadStatus(isbn)
    }.distinctUntilChanged()
    /**
     * Emits null while the status is null, otherwise the in-progress flag, and only when that
     * value changes.
     */
    val isDownloadInProgress = downloadStatus.map { status ->
        status?.isInProgress
    }.distinctUntilChanged()

    /**
     * Unlike downloadStatus this chain is not deduplicated, so every emission from the download
     * manager reaches observers.
     */
    val syncStatus = syncRequests.switchMap { isbn ->
        downloadManager.observeDownloadStatus(isbn)
    }

    /**
     * Classifies the local download file. DownloadedStatus returns at once; DownloadStatus2 and
     * DownloadStatus3 count as in progress, matching isDownloading, and are waited on. Any other
     * status, including null when no file exists, triggers a new download before waiting. Each
     * branch except the downloaded one posts the isbn first, so isDownloadInProgress follows this
     * download.
     */
    private suspend fun verifyEbookDownload(book: Book, ebookIsbn: String) {
        val file = downloadManager.localDataSource.getDownloadFile(ebookIsbn)
        val status = file?.toDownloadStatus()

        when (status) {
            is DownloadedStatus -> d_2.a.g("verifyEbookDownload(" + ebookIsbn + ") is downloaded: " + file)
            is DownloadStatus2 -> {
                d_2.a.g("verifyEbookDownload(" + ebookIsbn + ") is being downloaded: " + file)
                // postValue hands the value to the main thread, so it can be called from whatever
                // context this coroutine runs in.
                downloadRequests.postValue(ebookIsbn)
                pollDownloadStatus(ebookIsbn)
            }
            is DownloadStatus3 -> {
                d_2.a.g("verifyEbookDownload(" + ebookIsbn + ") is being downloaded: " + file)
                downloadRequests.postValue(ebookIsbn)
                pollDownloadStatus(ebookIsbn)
            }
            else -> {
                d_2.a.g("verifyEbookDownload(" + ebookIsbn + ") download starting")
                downloadRequests.postValue(ebookIsbn)
                // This branch starts the download and then polls until it is no longer in progress.
                bookActionHandler.handleDownloadEBookAction2(book)
                pollDownloadStatus(ebookIsbn)
            }
        }
    }

    // Waits until the download of the given isbn is no longer in progress.
    private suspend fun pollDownloadStatus(isbn: String) {
        // The status is checked only after the first 250 ms delay. For example, a download that
        // ends at 600 ms is seen as finished at the third check, about 750 ms in.
        do {
            delay(250L)
        } while (isDownloading(isbn))
    }

    /**
     * Reads the file status fresh on each call; a missing file gives null, which counts as not
     * downloading and ends the poll.
     */
    private suspend fun isDownloading(isbn: String): Boolean {
        val status = downloadManager.localDataSource.getDownloadFile(isbn)?.toDownloadStatus()
        return status is DownloadStatus2 || status is DownloadStatus3
    }

    /**
     * With DownloadedEbook the path comes straight from the orchestrator. With
     * DownloadNeededForEbook the download is handled first. DownloadError is wrapped, with a
     * fallback message when the error has none, and any other result type becomes an
     * IllegalStateException error.
     */
    suspend fun prepareBook(
        bookId: Int,
        isReloadRequest: Boolean
    ): BookReaderResult {
        val prepareResult = bookPreparer.checkVersionAndFetch(
            bookId = bookId,
            format = Book.Edition.Format.Ebook,
            addIfNotExist = false
        )
        return when (prepareResult) {
            is DownloadedEbook -> {
                loadEbookPosition(
                    book = prepareResult.book,
                    ebookIsbn = prepareResult.isbn,
                    filePath = prepareResult.downloadedFilePath,
                    isReloadRequest = isReloadRequest
                )
            }
            is DownloadNeededForEbook -> {
                handleDownloadNeeded(
                    book = prepareResult.book,
                    ebookIsbn = prepareResult.isbn,
                    isReloadRequest = isReloadRequest
                )
            }
            is DownloadError -> PrepareBookError(
                message = prepareResult.error.message ?: "Error prepare book",
                error = prepareResult.error
            )
            else -> PrepareBookError(
                message = "Invalid prepare result state for book id: $bookId",
                error = IllegalStateException("Invalid prepare result state for book id: $bookId")
            )
        }
    }

    /**
     * Any exception from verifying the download becomes a PrepareBookError, with an empty message
     * when the exception has none.
     */
    private suspend fun handleDownloadNeeded(
        book: Book,
        ebookIsbn: String,
        isReloadRequest: Boolean
    ): BookReaderResult {
        try {
            verifyEbookDownload(book = book, ebookIsbn = ebookIsbn)
        } catch (e: Exception) {
            d_2.a.n(e, "Ebook reader failed on handleDownloadNeeded")
            return PrepareBookError(message = e.message.orEmpty(), error = e)
        }

        // The file is looked up again after waiting, and its fileName serves as the path. A
        // missing file or fileName yields a missing-download error.
        return downloadManager.localDataSource.getDownloadFile(ebookIsbn)
            ?.fileName
            ?.let { filePath ->
                loadEbookPosition(
                    book = book,
                    ebookIsbn = ebookIsbn,
                    filePath = filePath,
                    isReloadRequest = isReloadRequest
                )
            }
            ?: PrepareBookError(
                message = "Book download is missing (isbn = [$ebookIsbn])",
                error = null
            )
    }

    /**
     * Posts the isbn to syncRequests before any branching so syncStatus observes it on every path.
     */
    private suspend fun loadEbookPosition(
        book: Book,
        ebookIsbn: String,
        filePath: String,
        isReloadRequest: Boolean
    ): BookReaderResult {
        syncRequests.postValue(ebookIsbn)

        val bookmark = userBooksRepository.getBookmark(book.id)

        // A null bookmark makes latestFormat compare unequal to AudioBook, so books without a
        // bookmark, or not synched, open directly with shouldAnnotate false.
        if (bookmark?.latestFormat != Book.Edition.Format.AudioBook || !book.isSynched) {
            return openBookFile(book, ebookIsbn, filePath, false)
        }

        val prepareSynchResult = fetchSynchedBookmark(book, ebookIsbn, filePath)

        // Without a reload, even a synch success is returned unopened. For example, an AudioBook
        // bookmark on a synched book with isReloadRequest false yields PrepareBookSynchSuccess,
        // and no file check is made here.
        if (!isReloadRequest || prepareSynchResult !is PrepareBookSynchSuccess) {
            return prepareSynchResult
        }

        // A synch success without an ebook position is returned as is, without storing anything.
        val ebookPosition = prepareSynchResult.ebookSynch.bookmark?.ebookPosition
            ?: return prepareSynchResult

        userBooksRepository.updateEbookPosition(book.id, ebookPosition)

        // The fetched position is stored before opening, and shouldAnnotate is true only on this
        // reload path.
        return openBookFile(book, ebookIsbn, filePath, true)
    }

    /**
     * Runs on ioDispatcher inside viewModelScope, so it is cancelled when the ViewModel is
     * cleared. With isReloadRequest the fetched ebook position is stored before the file opens;
     * the opened result is posted to loadState.
     */
    fun startEbookSync(ebookSynch: EbookSynchParams, isReloadRequest: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            val ebookPosition = ebookSynch.bookmark?.ebookPosition
            // The first call happens only when reloading with a fetched position;
            // prepareBookCoroutine is called in both cases.
            if (isReloadRequest && ebookPosition != null) {
                loadBookFileCoroutine(this@QuaneNexViewModel, ebookSynch.book.id, ebookPosition)
            }
            prepareBookCoroutine(this@QuaneNexViewModel, ebookSynch, isReloadRequest)
        }
    }

    private suspend fun openBookFile(
        book: Book,
        ebookIsbn: String,
        filePath: String,
        shouldAnnotate: Boolean
    ): BookReaderResult {
        // The ebook bookmark is created before the readability check, so it is recorded even when
        // the file then turns out unreadable.
        createBookmark(userBooksRepository, book, Book.Edition.Format.Ebook)

        val file = File(filePath)

        if (file.canRead()) {
            return PrepareBookSuccess(book, file, shouldAnnotate)
        }

        return PrepareBookError(message = "Book can't be read (isbn = [$ebookIsbn])", error = null)
    }

    /**
     * Needs a bookmark, both edition isbns and an audiobook position; the first one missing ends
     * the call with an error. The service maps the audiobook position to an ebook position.
     */
    private suspend fun fetchSynchedBookmark(
        book: Book,
        ebookIsbn: String,
        filePath: String
    ): BookReaderResult {
        val bookId = book.id
        val bookmark = userBooksRepository.getBookmark(bookId)
            ?: return PrepareBookError(message = "No Bookmark fetched", error = null)

        // The service call uses the book's own eBookIsbn, while the returned params carry the
        // ebookIsbn parameter.
        val bookIsbnEbook = book.eBookIsbn
            ?: return PrepareBookError(
                message = "Book is missing (ebookIsbn = [${book.eBookIsbn}])",
                error = null
            )
        val bookIsbnAudioBook = book.audioBookIsbn
            ?: return PrepareBookError(
                message = "Book is missing (audioBookIsbn = [${book.audioBookIsbn}])",
                error = null
            )

        val audiobookPosition = bookmark.audioBookPosition
            ?: return PrepareBookError(
                message = "Bookmark is missing (audioBookPosition = [${bookmark.audioBookPosition}])",
                error = null
            )

        val fetchResult = synchBookmarkService.fetchSync(
            audiobookPosition = audiobookPosition,
            ebookIsbn = bookIsbnEbook,
            audioBookIsbn = bookIsbnAudioBook
        )

        return when (fetchResult) {
            is FetchSuccess2 -> {
                // This copy marks the ebook as the latest format with the current time. It is not
                // saved here, only carried in the params.
                val newBookmark = bookmark.copy(
                    lastUpdated = DateTime.now(),
                    latestFormat = Book.Edition.Format.Ebook,
                    ebookPosition = fetchResult.value.ebookPosition
                )

                PrepareBookSynchSuccess(
                    EbookSynchParams(
                        book = book,
                        ebookIsbn = ebookIsbn,
                        filePath = filePath,
                        bookmark = newBookmark
                    )
                )
            }
            is FetchFailure2 -> {
                d_2.a.n(fetchResult.reason, "Failed to fetch synched bookmark for bookid=${book.id}")
                // The failure keeps the book and file path but sets the bookmark to null, so no
                // ebook position travels with it.
                PrepareBookSynchFailed(
                    EbookSynchParams(
                        book = book,
                        ebookIsbn = ebookIsbn,
                        filePath = filePath,
                        bookmark = null
                    )
                )
            }
        }
    }
}
