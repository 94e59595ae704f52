/*
 * Returns a book for an id, preferring the stored copy and calling the api only when nothing is
 * stored or the stored book's upcoming-edition check holds; in that second case a successful
 * result is saved back to storage. getBookResult starts each api request as an async job in the
 * caller's scope and records it in inFlightRequests, so concurrent callers for the same id await
 * one job. Any non-cancellation exception becomes a FetchFailure, and each caller drops the map
 * entry once its await ends.
 */
package app.book.repository

import android.support.v4.media.session.x_2
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.getUpcomingEditionWillBeAvailableSoon
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.Logger
import java.util.concurrent.ConcurrentHashMap

class BookService(
    private val api: x_2,
    private val bookStorage: BookRepository
) {

    // Requests still awaiting the API, shared by concurrent callers for the same book
    private val inFlightRequests = ConcurrentHashMap<Int, Deferred<FetchResult>>()

    suspend fun fetchBook(bookId: Int): FetchResult = coroutineScope {
        val localBook = bookStorage.getBookById(bookId)
        when {
            // A book fetched because nothing was stored is returned but not saved here.
            localBook == null -> getBookResult(bookId, this)
            // When getUpcomingEditionWillBeAvailableSoon is false the stored book is returned with
            // fromApi = false and no request is made.
            !localBook.getUpcomingEditionWillBeAvailableSoon() -> FetchSuccess(
                localBook,
                fromApi = false
            )

            else -> getBookResult(bookId, this).also { result ->
                val resultBook = result.successValue()
                if (resultBook != null) {
                    bookStorage.saveBook(resultBook)
                }
            }
        }
    }

    suspend fun getBookResult(bookId: Int, scope: CoroutineScope): FetchResult {
        val job: Deferred<FetchResult> = inFlightRequests[bookId] ?: run {
            val deferred = scope.async {
                try {
                    api.x(bookId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Logger.error(
                        e,
                        "ApiBookService.getBookResult threw exception when awaiting Job"
                    )
                    FetchFailure(e)
                }
            }
            // If another caller registered a job first, putIfAbsent returns that job and both
            // callers share it.
            inFlightRequests.putIfAbsent(bookId, deferred) ?: deferred
        }
        return try {
            job.await()
        } finally {
            // Runs on success, failure or cancellation, so a later call starts a fresh request.
            inFlightRequests.remove(bookId)
        }
    }
}
