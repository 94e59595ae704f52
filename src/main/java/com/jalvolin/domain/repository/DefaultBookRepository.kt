/*
 * Serves books from local storage and a remote source. getBookById returns the stored copy unless
 * it is missing or flags an upcoming edition soon; in those cases it fetches remotely, and in the
 * upcoming-edition case it stores the fresh result. Remote fetches by id go through getBookResult,
 * which keeps one in-flight Deferred per book id in a concurrent map so that overlapping callers
 * await the same request. ISBN and network-only lookups go straight to the remote source.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.api.service.ApiBookService
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.BookRemoteDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.upcomingEditionWillBeAvailableSoon
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class DefaultBookRepository(
    booksRemoteDataSource: ApiBookService,
    private val bookStorageRepository: BookStorageRepository
) : BookRepository {

    private val booksRemoteDataSource: BookRemoteDataSource = booksRemoteDataSource
    /**
     * Keyed by book id. An entry lives only while a fetch is in flight, because each awaiting
     * caller removes it afterwards.
     */
    private val jobs = ConcurrentHashMap<Int, Deferred<FetchResult<Book>>>()

    override suspend fun getBookById(bookId: Int): FetchResult<Book> =
        coroutineScope {
            val storedBook = bookStorageRepository.loadBook(bookId)

            if (storedBook == null) {
                // Book is not stored in local db, fetch from remote
                getBookResult(bookId, this)
            } else {
                if (storedBook.upcomingEditionWillBeAvailableSoon) {
                    val remoteResult = getBookResult(bookId, this)

                    // Only a successful result overwrites storage. A failure is returned without
                    // touching the stored copy.
                    remoteResult.successValue()?.let {
                        bookStorageRepository.storeBook(it)
                    }

                    remoteResult
                } else {
                    FetchSuccess(storedBook)
                }
            }
        }

    override suspend fun getBookByIsbn(isbn: String): FetchResult<Book> =
        booksRemoteDataSource.getBookByIsbn(isbn)

    override suspend fun getBookFromNetworkById(
        bookId: Int,
        cacheBusting: Boolean
    ): FetchResult<Book> =
        if (cacheBusting) {
            // cacheBusting selects the no-cache call; otherwise the same call getBookResult shares
            // is used.
            booksRemoteDataSource.getBookResultNoCache(bookId)
        } else {
            booksRemoteDataSource.getBookResult(bookId)
        }

    // NOTE: The following code for "concurrent jobs" is added in order to fetch the product only once
    //  while a request for it is still running.
    //  - logic to overlap requests and return the saved job in the MAP.
    internal suspend fun getBookResult(bookId: Int, coroutineScope: CoroutineScope) =
        run {
            val job =
                jobs.getOrPut(bookId) { coroutineScope.async { booksRemoteDataSource.getBookResult(bookId) } }
            // Anything thrown by the shared job is logged and turned into a FetchFailure instead
            // of being rethrown.
            try {
                job.await()
            } catch (t: Throwable) {
                Timber.w(t, "ApiBookService.getBookResult threw exception when awaiting Job")
                FetchFailure(t)
            }.also {
                // Removing on both success and failure lets the next request start a fresh fetch
                // rather than reuse a finished one.
                jobs.remove(bookId)
            }
        }
}
