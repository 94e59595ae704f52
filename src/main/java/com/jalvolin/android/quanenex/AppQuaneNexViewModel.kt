/*
 * Turns a book id into a PrepareBookResult for the ebook reader and publishes download and sync
 * state through LiveData. prepareBook asks the consumption handler for the ebook. If the file is
 * already downloaded it goes to openEbook; otherwise handleDownloadNeeded waits for or starts the
 * download before opening. openEbook checks whether the bookmark's latest format was the
 * audiobook. If so, it fetches a synched ebook position, and when autoSynch is off it returns that
 * result so the caller can finish later through synchEbook. The derived download streams are
 * driven by the ISBN LiveData fields, so posting an ISBN is what starts observing that download.
 */
package com.jalvolin.android.quanenex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.consumption.ConsumptionHandler
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.consumption.DownloadConsumptionValidator
import com.jalvolin.domain.consumption.PrepareConsumptionResult.DownloadNeededForEbook
import com.jalvolin.domain.consumption.PrepareConsumptionResult.DownloadedEbook
import com.jalvolin.domain.service.SynchBookmarkService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadQueueState.Downloaded
import com.jalvolin.downloadmanager.DownloadQueueState.Downloading
import com.jalvolin.downloadmanager.DownloadQueueState.Queued
import com.jalvolin.downloadmanager.extensions.progressPercent
import com.jalvolin.downloadmanager.extensions.state
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber
import java.io.File

/**
 * Drives opening an ebook: prepares or downloads the file, optionally carries the position over
 * from a synched audiobook bookmark, and reports the outcome as a PrepareBookResult.
 */
class AppQuaneNexViewModel(
    userBooksRepository: UserBooksRepository,
    downloadManager: DownloadManager,
    bookActionHandler: BookActionHandler,
    ebookStyleStorage: EbookStyleStorage,
    ioDispatcher: CoroutineDispatcher,
    synchBookmarkService: SynchBookmarkService,
    bookPreparer: DomainConsumptionHandler,
    fileResolver: AppDownloadConsumptionValidator,
) : ViewModel() {
    /**
     * Constructor parameters are re-exposed as public properties so the methods below and any
     * observer can reach them.
     */
    val userBooksRepository = userBooksRepository
    val downloadManager = downloadManager
    val bookActionHandler = bookActionHandler
    val ioDispatcher = ioDispatcher
    val synchBookmarkService = synchBookmarkService
    /**
     * bookPreparer and fileResolver are held through their domain interface types, so only
     * interface members are reachable through them.
     */
    val bookPreparer: ConsumptionHandler = bookPreparer
    val fileResolver: DownloadConsumptionValidator = fileResolver

    val readerStyle = ebookStyleStorage.liveReaderStyle()
    /**
     * Set by openEbook; openedDownloadFile follows the download record of whichever ISBN was
     * posted last.
     */
    val openedIsbn = MutableLiveData<String>()
    val downloadingIsbn = MutableLiveData<String>()
    /**
     * Written in this class only by synchEbook, from the IO dispatcher, and exposed read-only as
     * synchResult.
     */
    val mutableSynchResult = MutableLiveData<PrepareBookResult>()
    val synchResult: LiveData<PrepareBookResult> = mutableSynchResult
    /**
     * Each new ISBN posted to downloadingIsbn makes switchMap drop the previous record's source
     * and observe the new one; a missing record maps to null, and distinctUntilChanged keeps equal
     * consecutive states from re-emitting.
     */
    val downloadState = downloadingIsbn.switchMap { isbn: String ->
        downloadManager.downloadLocalDataSource.liveByIsbn(isbn).map { file -> file?.state }
    }.distinctUntilChanged()
    /**
     * True only once the state is Downloaded; null, Queued and Downloading all give false, and
     * distinctUntilChanged makes each flip emit once.
     */
    val downloadCompleted = downloadState.map { state -> state is Downloaded }.distinctUntilChanged()
    /** The downloading ebook's percent, shown under the loading label while it downloads. */
    val downloadProgress = downloadingIsbn.switchMap { isbn: String ->
        downloadManager.downloadLocalDataSource.liveByIsbn(isbn).map { file -> file?.progressPercent() ?: 0 }
    }.distinctUntilChanged()
    /**
     * Emits the whole download record, or null, for the ISBN last posted to openedIsbn.
     */
    val openedDownloadFile = openedIsbn.switchMap { isbn: String -> downloadManager.downloadLocalDataSource.liveByIsbn(isbn) }


    /**
     * Any exception from verifyEbookDownload becomes a PrepareBookError carrying the exception's
     * message, or an empty message if it has none, so the caller never sees it thrown.
     */
    suspend fun handleDownloadNeeded(
        book: Book,
        isbn: String,
        autoSynch: Boolean
    ): PrepareBookResult {
        try {
            verifyEbookDownload(book, isbn)
        } catch (exception: Exception) {
            Timber.e(exception, "Ebook reader failed on handleDownloadNeeded")
            return PrepareBookError(exception.message ?: "", exception)
        }
        // Reads the record again after verification rather than reusing the one
        // verifyEbookDownload saw; a missing record or null fileName ends in an error naming the
        // ISBN.
        val fileName = downloadManager.downloadLocalDataSource.findByIsbn(isbn)?.fileName
            ?: return PrepareBookError("Book download is missing (isbn = [$isbn])", null)
        return openEbook(book, isbn, fileName, autoSynch)
    }

    suspend fun verifyEbookDownload(book: Book, isbn: String) {
        val ebookDownload = downloadManager.downloadLocalDataSource.findByIsbn(isbn)
        // A null record has no state and falls into the else branch, as does any state other than
        // Downloaded, Queued or Downloading.
        when (ebookDownload?.state) {
            is Downloaded -> {
                Timber.d("verifyEbookDownload($isbn) is downloaded: $ebookDownload")
            }

            is Queued, is Downloading -> {
                Timber.d("verifyEbookDownload($isbn) is being downloaded: $ebookDownload")
                // Posting the ISBN before waiting lets downloadState and downloadProgress follow
                // this download while pollDownloadStatus suspends.
                downloadingIsbn.postValue(isbn)
                pollDownloadStatus(isbn)
            }

            else -> {
                Timber.d("verifyEbookDownload($isbn) download starting")
                downloadingIsbn.postValue(isbn)
                // Starts the download through the book action handler and returns without waiting
                // for it to finish.
                bookActionHandler.handleDownloadEBookAction(book)
            }
        }
    }

    /**
     * Returns true while the record is Queued or Downloading and false for Downloaded, any other
     * state or no record, which is the condition pollDownloadStatus keeps looping on.
     */
    suspend fun isDownloaded(isbn: String): Boolean {
        val downloadFile = downloadManager.downloadLocalDataSource.findByIsbn(isbn)
        return when (downloadFile?.state) {
            is Queued -> true
            is Downloading -> true
            else -> false
        }
    }

    /**
     * Example: a synched book whose bookmark's latestFormat is AudioBook, with autoSynch true and
     * a fetched ebookPosition, saves that position and opens with fromAudio true; with autoSynch
     * false the PrepareBookSynchSuccess is returned unopened for the caller to pass to synchEbook.
     */
    suspend fun openEbook(
        book: Book, isbn: String, filePath: String, autoSynch: Boolean
    ): PrepareBookResult {
        // postValue makes openedDownloadFile start following this ISBN even if opening fails
        // later.
        openedIsbn.postValue(isbn)
        val bookmark = userBooksRepository.getBookmark(book.id)
        val hasLatestFormatAudioBook =
            bookmark?.latestFormat == Book.Edition.Format.AudioBook && book.isSynched()

        if (!hasLatestFormatAudioBook) {
            return openDownloadedFile(book, isbn, filePath, false)
        }

        val fetchBookmarkResult = fetchSynchedBookmark(book, isbn, filePath)
        // Fetch failures and errors go back to the caller unchanged, and so does every result when
        // autoSynch is off.
        if (!autoSynch || fetchBookmarkResult !is PrepareBookSynchSuccess) {
            return fetchBookmarkResult
        }
        // A successful fetch without an ebook position is also returned as is, without saving or
        // opening.
        val ebookPosition = fetchBookmarkResult.ebookSynch.bookmark?.ebookPosition
            ?: return fetchBookmarkResult
        // Saving first puts the synched position on the bookmark; openDownloadedFile then only
        // refreshes latestUpdate and latestFormat on it.
        userBooksRepository.saveEbookPosition(book.id, ebookPosition)
        return openDownloadedFile(book, isbn, filePath, true)
    }

    /**
     * The ebook is recorded as latest format before the file is checked, so the bookmark is
     * updated even when an unreadable file leads to an error.
     */
    suspend fun openDownloadedFile(
        book: Book, isbn: String, filePath: String, fromAudio: Boolean
    ): PrepareBookResult {
        userBooksRepository.updateLatestFormat(book, Book.Edition.Format.Ebook)
        val ebookFile = File(filePath)

        // canRead is false for a missing file as well as an unreadable one, and both give the same
        // error.
        return if (ebookFile.canRead()) {
            PrepareBookSuccess(book, ebookFile, fromAudio)
        } else {
            PrepareBookError("Book can't be read (isbn = [$isbn])", null)
        }
    }

    // Waits for as long as the ebook is queued or downloading.
    suspend fun pollDownloadStatus(isbn: String) {
        // The first check comes after one 250 ms delay, so a download that stays queued or
        // downloading for 2 seconds is checked about 8 times; the loop ends only when the state
        // leaves Queued and Downloading.
        val delay = 250L
        do {
            delay(delay)
        } while (isDownloaded(isbn))
    }

    /**
     * Each nested let needs one value to be present: the bookmark, the book's ebook ISBN, its
     * audiobook ISBN, then the bookmark's audiobook position. The first missing one decides which
     * PrepareBookError comes back; for example, a bookmark with no audioBookPosition gives the
     * "Bookmark is missing" error.
     */
    suspend fun fetchSynchedBookmark(
        book: Book, ebookIsbn: String, filePath: String
    ): PrepareBookResult {
        return userBooksRepository.getBookmark(book.id)?.let { bookmark ->
            book.eBookIsbn?.let { bookEbookIsbn ->
                book.audioBookIsbn?.let { audioIsbn ->
                    bookmark.audioBookPosition?.let { audioBookPosition ->
                        when (val result = synchBookmarkService.fetchSynchedBookmark(audioBookPosition, bookEbookIsbn, audioIsbn)) {
                            is FetchSuccess -> {
                                val now = DateTime.now()
                                val synchBookmark = result.value
                                // The updated bookmark is only built here, not stored; it travels
                                // inside EbookSynch, and openEbook or synchEbook later save just
                                // its ebookPosition.
                                val ebookSynchBookmark = bookmark.copy(
                                    latestUpdate = now,
                                    latestFormat = Book.Edition.Format.Ebook,
                                    ebookPosition = synchBookmark.ebookPosition
                                )

                                PrepareBookSynchSuccess(EbookSynch(book, ebookIsbn, filePath, ebookSynchBookmark))
                            }

                            is FetchFailure -> {
                                Timber.e(
                                    result.throwable,
                                    "Failed to fetch synched bookmark for bookid=${book.id}"
                                )
                                // A failed fetch is not an error result: it still carries the book
                                // and file path with a null bookmark, so the caller can open the
                                // ebook without a synched position.
                                PrepareBookSynchFailed(EbookSynch(book, ebookIsbn, filePath, null))
                            }
                        }
                    } ?: PrepareBookError(
                        "Bookmark is missing (audioBookPosition = [${bookmark.audioBookPosition}])",
                        null
                    )
                } ?: PrepareBookError(
                    "Book is missing (audioBookIsbn = [${book.audioBookIsbn}])", null
                )
            } ?: PrepareBookError(
                "Book is missing (ebookIsbn = [${book.eBookIsbn}])", null
            )
        } ?: PrepareBookError("No Bookmark fetched", null)
    }

    /**
     * Asks for the book as an ebook and routes each consumption result to the matching path.
     */
    suspend fun prepareBook(
        bookId: Int, autoSynch: Boolean
    ): PrepareBookResult {
        return when (val result = bookPreparer.prepareConsumeBook(bookId, Book.Edition.Format.Ebook, false)) {
            is DownloadedEbook -> {
                openEbook(result.book, result.isbn, result.downloadedFilePath.orEmpty(), autoSynch)
            }

            is DownloadNeededForEbook -> {
                handleDownloadNeeded(result.book, result.isbn, autoSynch)
            }

            is com.jalvolin.domain.consumption.PrepareConsumptionResult.Error -> {
                // The message falls back to a fixed text when the exception has none.
                PrepareBookError(
                    result.error.message ?: "Error prepare book",
                    result.error,
                )
            }

            else -> {
                // Any other result type is turned into an error carrying an IllegalStateException
                // that names the book id.
                PrepareBookError(
                    "Invalid prepare result state for book id: $bookId",
                    IllegalStateException("Invalid prepare result state for book id: $bookId"),
                )
            }
        }
    }

    /**
     * Completes a sync the caller held back. With unSynch false, a present ebook position is saved
     * and the file is opened with fromAudio true. With unSynch true, nothing is saved and
     * fromAudio is false.
     */
    fun synchEbook(
        ebookSynch: EbookSynch, unSynch: Boolean
    ) {
        // Runs in viewModelScope on ioDispatcher, so the work is cancelled with the ViewModel and
        // the result is delivered by postValue rather than returned.
        viewModelScope.launch(ioDispatcher) {
            // Keeps the synched ebook position before opening the file.
            val ebookPosition = ebookSynch.bookmark?.ebookPosition
            if (!unSynch && ebookPosition != null) {
                userBooksRepository.saveEbookPosition(ebookSynch.book.id, ebookPosition)
            }

            mutableSynchResult.postValue(
                openDownloadedFile(ebookSynch.book, ebookSynch.isbn, ebookSynch.filePath, !unSynch)
            )
        }
    }
}

/** Stores the ebook position on the book's bookmark, which also makes the ebook its latest format. */
private suspend fun UserBooksRepository.saveEbookPosition(bookId: Int, ebookPosition: String) {
    // Does nothing when the book has no bookmark, so the position is dropped rather than a
    // bookmark being created.
    getBookmark(bookId)?.let {
        updateBookmark(it.copy(latestUpdate = DateTime.now(), latestFormat = Book.Edition.Format.Ebook, ebookPosition = ebookPosition))
    }
}

/** Marks the format as the book's latest one, creating the bookmark when the book has none. */
private suspend fun UserBooksRepository.updateLatestFormat(book: Book, format: Book.Edition.Format) {
    val bookmark = getBookmark(book.id)
    // A new bookmark gets only the book id, the time and the format; an existing one keeps its
    // positions and has only latestUpdate and latestFormat replaced.
    if (bookmark == null) {
        addBookmarkAsync(book, Bookmark(book.id, DateTime.now(), format))
    } else {
        updateBookmark(bookmark.copy(latestUpdate = DateTime.now(), latestFormat = format))
    }
}
