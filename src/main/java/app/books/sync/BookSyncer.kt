/*
 * Turns the outcome of fetching one book into a SyncResult: a successful fetch is saved to the
 * local store, a disapproved book is removed from storage, and any other error is only logged.
 * Callers also reach the book service and the metrics object through this class.
 */
package app.books.sync

import app.book.repository.BookRepository
import app.book.repository.BookService
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import logging.Logger
import app.dispatch3.CrashReportTask

class BookSyncer(
    val bookRepository: BookService,
    val localStore: BookRepository,
    val metrics: CrashReportTask,
) {

    suspend fun storeFetchResult(result: FetchResult, bookId: Int): SyncResult {
        return when (result) {
            is FetchSuccess -> {
                localStore.saveBook(result.value)
                SyncResult.Success
            }
            is FetchFailure -> {
                handleFetchError(result.error, bookId)
            }
        }
    }

    suspend fun handleFetchError(e: Throwable, bookId: Int): SyncResult {
        return when (e) {
            is DisapprovedBookException -> {
                Logger.info("Book with id $bookId is Disapproved. Deleting it from storage.")

                // Both the cached copy and the stored row are dropped, so later reads find the
                // disapproved book in neither place.
                localStore.bookCache.uncacheBook(bookId)
                localStore.bookDao.deleteBook(bookId)
                SyncResult.HandledError
            }

            else -> {
                // Other errors leave stored data untouched; the caller counts them as failures.
                Logger.error(e, "Error fetching book with id=$bookId")
                SyncResult.UnhandledError
            }
        }
    }
}
