/*
 * Routes a user's book actions and download requests to the download manager, the user-books
 * repository, the update service and the audio player. handleBookAction turns each BookAction into
 * one repository write or one helper call. Removing a book and moving it to history both begin
 * with prepareBookForRemoval. Callers can use shouldPromptDownload first to learn whether such a
 * removal would touch downloaded editions. The download handlers queue or cancel editions by ISBN,
 * and starting a download also saves the book.
 */
package com.jalvolin.android.domain

import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.isbns
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.update.UserBooksUpdateService
import java.util.concurrent.CancellationException
import org.joda.time.DateTime
import timber.log.Timber

class AppBookActionHandler(
    private val downloadManager: DownloadManager,
    private val userBooksRepository: UserBooksRepository,
    private val userBooksUpdateService: UserBooksUpdateService,
    private val audioPlayer: JalvoLinAudioPlayer,
) : BookActionHandler {
    override fun handleBookAction(bookAction: BookAction, book: Book) {
        Timber.d("Handling bookAction=$bookAction, book=${book.id}")

        when (bookAction) {
            BookAction.SaveToMyBooks -> addToMyBooks(book)

            BookAction.RemoveFromMyBooks -> removeFromMyBooks(book)

            BookAction.MoveToHistory -> moveToHistory(book)

            BookAction.RemoveFromHistory -> removeFromHistory(book)

            BookAction.MarkAsRead -> userBooksRepository.addReadBook(ReadBook(bookId = book.id))
            BookAction.UnmarkAsRead ->
                userBooksRepository.deleteReadBook(book.id)
        }
    }

    override fun handleDownloadAction(
        book: Book,
        audioIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState,
    ) {
        Timber.d(
            "handleEditionsDownloadAction, book = ${book.id}, audioIsbn = $audioIsbn, " +
                "ebookIsbn = $ebookIsbn, downloadState = $downloadState",
        )

        // With neither ISBN there is nothing to queue or cancel, so the call fails at once instead
        // of doing nothing.
        if (audioIsbn == null && ebookIsbn == null) {
            throw IllegalArgumentException("No edition ISBN was provided")
        }

        when (downloadState) {
            DownloadState.NotDownloaded -> {
                // listOfNotNull drops missing editions: with audioIsbn "A" and ebookIsbn null,
                // only one AudioBook entry is queued.
                val listOfIsbnFileTypes = listOfNotNull(
                    audioIsbn?.let { DownloadManager.IsbnFileType(it, FileType.AudioBook) },
                    ebookIsbn?.let { DownloadManager.IsbnFileType(it, FileType.EBook) },
                )
                downloadManager.queueDownloads(listOfIsbnFileTypes)
                // Starting a download also adds the book to the saved books when it is not already
                // there.
                userBooksRepository.addSavedBookIfNeeded(book)
            }
            is DownloadState.Downloading, DownloadState.Downloaded -> {
                // Both in-progress and finished downloads go through the same cancel-or-remove
                // call, with only the ISBNs that were provided.
                downloadManager.cancelOrRemoveDownloadsAsync(listOfNotNull(audioIsbn, ebookIsbn))
            }
        }
    }

    override suspend fun handleDownloadEBookAction(book: Book) {
        // The !! throws if the book has no ebook ISBN, so callers must only offer this action for
        // books that have one.
        val ebookIsbn = book.eBookIsbn!!
        Timber.d("handleDownloadEBookAction, book = ${book.id}, ebookIsbn = $ebookIsbn")

        // The book is saved before the download starts, so it stays saved even if the download
        // fails.
        userBooksRepository.addSavedBookIfNeeded(book)
        try {
            downloadManager.downloadEBook(ebookIsbn)
        } catch (e: CancellationException) {
            Timber.w("handleDownloadEBookAction($ebookIsbn) cancelled. Moving download to queue")
            downloadManager.queueOngoingDownload(ebookIsbn)
            throw e
        } catch (e: Exception) {
            Timber.d(e, "handleDownloadEBookAction($ebookIsbn) download failed")
            throw e
        }
    }

    override suspend fun shouldPromptDownload(bookAction: BookAction, book: Book): Boolean =
        when (bookAction) {
            // Only these two actions delete downloads, so only they query the download manager;
            // every other action returns false without that check.
            BookAction.RemoveFromMyBooks, BookAction.MoveToHistory ->
                downloadManager.isAnyEditionDownloaded(book.isbns)

            else -> false
        }

    internal fun addToMyBooks(book: Book) {
        userBooksRepository.addSavedBookIfNeeded(book)
    }

    internal fun removeFromMyBooks(book: Book) {
        prepareBookForRemoval(book)
        // Besides the repository bookmark deletion in prepareBookForRemoval, the update service is
        // also told to remove the bookmark.
        userBooksUpdateService.removeBookmark(book.id)
    }

    internal fun moveToHistory(book: Book) {
        prepareBookForRemoval(book)
        // The finished entry is stamped with the current time.
        userBooksRepository.addFinishedBook(FinishedBook(book.id, DateTime.now()))
    }

    internal fun removeFromHistory(book: Book) {
        userBooksRepository.deleteFinishedBook(book.id)
    }

    internal fun prepareBookForRemoval(book: Book) {
        val bookId = book.id
        // Playback of this book is stopped before its downloads are cancelled or removed.
        audioPlayer.stopIfBookPlaying(bookId)
        val bookIsbns = book.isbns

        downloadManager.cancelOrRemoveDownloadsAsync(bookIsbns)
        userBooksRepository.deleteBookmark(bookId)
        userBooksRepository.deleteSavedBook(bookId)
    }
}
