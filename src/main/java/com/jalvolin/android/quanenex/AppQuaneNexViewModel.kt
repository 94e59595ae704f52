package com.jalvolin.android.quanenex

import actions.BookActionHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.isSynched
import download.DownloadManager
import download.Downloaded
import download.Downloading
import download.Queued
import fetch.Failure
import fetch.Success
import files.DefaultFileResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mappers.toDownloadState
import org.joda.time.DateTime
import preparation.BookPreparer
import preparation.DefaultBookPreparer
import preparation.DownloadNeeded
import preparation.FileResolver
import preparation.PrepareFailed
import preparation.ReadyToOpen
import reader.EbookSynch
import reader.ReaderError
import reader.ReaderReady
import reader.ReaderResult
import reader.SynchBookmarkFailed
import reader.SynchBookmarkFound
import synch.SynchBookmarkService
import timber.log.Timber
import userbooks.UserBooksRepository
import userbooks.updateLatestFormat
import java.io.File

/**
 * Drives opening an ebook: prepares or downloads the file, optionally carries the position over
 * from a synched audiobook bookmark, and reports the outcome as a ReaderResult.
 */
class AppQuaneNexViewModel(
    userBooksRepository: UserBooksRepository,
    downloadManager: DownloadManager,
    bookActionHandler: BookActionHandler,
    ebookStyleStorage: EbookStyleStorage,
    ioDispatcher: CoroutineDispatcher,
    synchBookmarkService: SynchBookmarkService,
    bookPreparer: DefaultBookPreparer,
    fileResolver: DefaultFileResolver,
) : ViewModel() {
    val userBooksRepository = userBooksRepository
    val downloadManager = downloadManager
    val bookActionHandler = bookActionHandler
    val ioDispatcher = ioDispatcher
    val synchBookmarkService = synchBookmarkService
    val bookPreparer: BookPreparer = bookPreparer
    val fileResolver: FileResolver = fileResolver

    val readerStyle = ebookStyleStorage.liveReaderStyle()
    val openedIsbn = MutableLiveData<String>()
    val downloadingIsbn = MutableLiveData<String>()
    val mutableSynchResult = MutableLiveData<ReaderResult>()
    val synchResult: LiveData<ReaderResult> = mutableSynchResult
    /**
     * switchMap follows whichever isbn was last posted to downloadingIsbn; distinctUntilChanged
     * drops repeated equal states.
     */
    val downloadState = Transformations.distinctUntilChanged(
        Transformations.switchMap(downloadingIsbn) { isbn: String -> downloadManager.liveDownloadState(isbn) }
    )
    /**
     * Emits only when the downloaded flag flips, not on every state update.
     */
    val downloadCompleted = Transformations.distinctUntilChanged(
        Transformations.map(downloadState) { state -> state is Downloaded }
    )
    val openedDownloadFile = Transformations.switchMap(openedIsbn) { isbn: String -> downloadManager.liveDownloadFile(isbn) }


    suspend fun handleDownloadNeeded(
        book: Book,
        isbn: String,
        autoSynch: Boolean
    ): ReaderResult {
        try {
            // May suspend until a queued or running download leaves that state; any exception
            // becomes a ReaderError, with an empty message when the exception has none.
            verifyEbookDownload(book, isbn)
        } catch (exception: Exception) {
            Timber.e(exception, "Ebook reader failed on handleDownloadNeeded")
            return ReaderError(exception.message ?: "", exception)
        }
        // Read again after verifying, since the download record may have changed while waiting.
        val fileName = downloadManager.getDownloadFile(isbn)?.fileName
            ?: return ReaderError("Book download is missing (isbn = [$isbn])", null)
        return openEbook(book, isbn, fileName, autoSynch)
    }

    suspend fun verifyEbookDownload(book: Book, isbn: String) {
        val ebookDownload = downloadManager.getDownloadFile(isbn)
        when (ebookDownload?.toDownloadState()) {
            is Downloaded -> {
                Timber.d("verifyEbookDownload($isbn) is downloaded: $ebookDownload")
            }

            is Queued, is Downloading -> {
                Timber.d("verifyEbookDownload($isbn) is being downloaded: $ebookDownload")
                // postValue because this can run off the main thread; it points downloadState at
                // this isbn.
                downloadingIsbn.postValue(isbn)
                pollDownloadStatus(isbn)
            }

            else -> {
                Timber.d("verifyEbookDownload($isbn) download starting")
                downloadingIsbn.postValue(isbn)
                bookActionHandler.downloadBook(book)
            }
        }
    }

    /**
     * True only while queued or downloading; false once downloaded, in any other state, or when no
     * record exists.
     */
    suspend fun isDownloaded(isbn: String): Boolean {
        val downloadFile = downloadManager.getDownloadFile(isbn)
        return when (downloadFile?.toDownloadState()) {
            is Queued -> true
            is Downloading -> true
            else -> false
        }
    }

    suspend fun openEbook(
        book: Book, isbn: String, filePath: String, autoSynch: Boolean
    ): ReaderResult {
        openedIsbn.postValue(isbn)
        val bookmark = userBooksRepository.getBookmark(book.id)
        val hasLatestFormatAudioBook =
            bookmark?.latestFormat == Book.Edition.Format.AudioBook && book.isSynched()

        // The synched-bookmark path is taken only when the last format used was the audiobook and
        // the book is synched.
        if (!hasLatestFormatAudioBook) {
            return openDownloadedFile(book, isbn, filePath, false)
        }

        val fetchBookmarkResult = fetchSynchedBookmark(book, isbn, filePath)
        // Without autoSynch a found bookmark is handed back unopened, so synchEbook can open it
        // later; failures and errors are returned as they are.
        if (!autoSynch || fetchBookmarkResult !is SynchBookmarkFound) {
            return fetchBookmarkResult
        }
        // A found bookmark without an ebook position is also returned unopened.
        val ebookPosition = fetchBookmarkResult.ebookSynch.bookmark?.ebookPosition
            ?: return fetchBookmarkResult
        userBooksRepository.saveEbookPosition(book.id, ebookPosition)
        return openDownloadedFile(book, isbn, filePath, true)
    }

    suspend fun openDownloadedFile(
        book: Book, isbn: String, filePath: String, fromAudio: Boolean
    ): ReaderResult {
        // Recorded before the readability check, so the latest format becomes Ebook even when the
        // file can't be read.
        userBooksRepository.updateLatestFormat(book, Book.Edition.Format.Ebook)
        val ebookFile = File(filePath)

        return if (ebookFile.canRead()) {
            ReaderReady(book, ebookFile, fromAudio)
        } else {
            ReaderError("Book can't be read (isbn = [$isbn])", null)
        }
    }

    // Waits for as long as the ebook is queued or downloading.
    suspend fun pollDownloadStatus(isbn: String) {
        val delay = 250L
        // Waits 250 ms before the first check, so this always suspends at least once.
        do {
            delay(delay)
        } while (isDownloaded(isbn))
    }

    suspend fun fetchSynchedBookmark(
        book: Book, ebookIsbn: String, filePath: String
    ): ReaderResult {
        // Each missing piece yields its own ReaderError; the outermost case is a missing bookmark.
        return userBooksRepository.getBookmark(book.id)?.let { bookmark ->
            book.eBookIsbn?.let { bookEbookIsbn ->
                book.audioBookIsbn?.let { audioIsbn ->
                    bookmark.audioBookPosition?.let { audioBookPosition ->
                        when (val result = synchBookmarkService.fetchSynchedBookmark(audioBookPosition, bookEbookIsbn, audioIsbn)) {
                            is Success -> {
                                val now = DateTime.now()
                                val synchBookmark = result.data
                                // The copy is not stored here; openEbook or synchEbook saves its
                                // ebook position.
                                val ebookSynchBookmark = bookmark.copy(
                                    updatedAt = now,
                                    latestFormat = Book.Edition.Format.Ebook,
                                    ebookPosition = synchBookmark.ebookPosition
                                )

                                // Carries the passed ebookIsbn, while the service was queried with
                                // book.eBookIsbn.
                                SynchBookmarkFound(EbookSynch(book, ebookIsbn, filePath, ebookSynchBookmark))
                            }

                            is Failure -> {
                                Timber.e(
                                    result.error,
                                    "Failed to fetch synched bookmark for bookid=${book.id}"
                                )
                                SynchBookmarkFailed(EbookSynch(book, ebookIsbn, filePath, null))
                            }
                        }
                    } ?: ReaderError(
                        "Bookmark is missing (audioBookPosition = [${bookmark.audioBookPosition}])",
                        null
                    )
                } ?: ReaderError(
                    "Book is missing (audioBookIsbn = [${book.audioBookIsbn}])", null
                )
            } ?: ReaderError(
                "Book is missing (ebookIsbn = [${book.eBookIsbn}])", null
            )
        } ?: ReaderError("No Bookmark fetched", null)
    }

    suspend fun prepareBook(
        bookId: Int, autoSynch: Boolean
    ): ReaderResult {
        return when (val result = bookPreparer.prepare(bookId, Book.Edition.Format.Ebook, false)) {
            is ReadyToOpen -> {
                openEbook(result.book, result.isbn, result.filePath, autoSynch)
            }

            is DownloadNeeded -> {
                handleDownloadNeeded(result.book, result.isbn, autoSynch)
            }

            is PrepareFailed -> {
                ReaderError(
                    result.error.message ?: "Error prepare book",
                    result.error,
                )
            }

            else -> {
                ReaderError(
                    "Invalid prepare result state for book id: $bookId",
                    IllegalStateException("Invalid prepare result state for book id: $bookId"),
                )
            }
        }
    }

    fun synchEbook(
        ebookSynch: EbookSynch, unSynch: Boolean
    ) {
        viewModelScope.launch(ioDispatcher) {
            // Keeps the synched ebook position before opening the file.
            val ebookPosition = ebookSynch.bookmark?.ebookPosition
            // With unSynch the stored position is left as it is and the file opens with fromAudio
            // false.
            if (!unSynch && ebookPosition != null) {
                userBooksRepository.saveEbookPosition(ebookSynch.book.id, ebookPosition)
            }

            mutableSynchResult.postValue(
                openDownloadedFile(ebookSynch.book, ebookSynch.isbn, ebookSynch.filePath, !unSynch)
            )
        }
    }
}
