/*
 * Refreshes stored copies of the given books from the network in parallel and records the outcome
 * counts on a performance trace. syncBookModels launches one syncBook per id. Each call either
 * stores the fetched book or passes the failure to handleBookSyncError, which maps it to a
 * SyncResult. The trace is kept in the tracker's shared currentTrace, so it is read back from
 * there when metrics are written and when it is stopped.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domain.storage.BookStorageSync
import com.jalvolin.userbooks.sync.performance.LocalBookStoragePerformanceTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class LocalBookStorageSync(
    private val bookRepository: BookRepository,
    private val bookStorageRepository: BookStorageRepository,
    private val tracker: LocalBookStoragePerformanceTracker
) : BookStorageSync {

    private suspend fun syncBook(id: Int): SyncResult {
        Timber.v("Started syncing bookId: $id")
        return when (val result = bookRepository.getBookFromNetworkById(id, false)) {
            is FetchSuccess -> {
                bookStorageRepository.storeBook(result.value)
                SyncResult.Success
            }
            is FetchFailure -> {
                handleBookSyncError(id, result.throwable)
            }
        }
    }

    override suspend fun syncBookModels(bookIds: List<Int>) {
        coroutineScope {
            Timber.d("syncBookModels")
            val trace = tracker.firebasePerformance.newTrace("book_storage_sync_full")
            trace.start()
            tracker.currentTrace = trace

            // All fetches run concurrently inside the coroutineScope and awaitAll keeps results in
            // id order. An exception thrown from any syncBook cancels the others and skips the
            // metrics and the trace stop.
            val results = bookIds
                .map { bookId ->
                    async { syncBook(bookId) }
                }
                .awaitAll()
            // Each metric is written only when its count is nonzero; for example, three Success
            // results and no errors put only books_synced = 3 on the trace.
            val syncedCount = results.count { it == SyncResult.Success }
            if (syncedCount != 0) {
                tracker.currentTrace?.putMetric("books_synced", syncedCount.toLong())
            }
            val disapprovedCount = results.count { it == SyncResult.HandledError }
            if (disapprovedCount != 0) {
                tracker.currentTrace?.putMetric("books_disapproved", disapprovedCount.toLong())
            }

            val failedCount = results.count { it == SyncResult.UnhandledError }
            if (failedCount != 0) {
                tracker.currentTrace?.putMetric("books_failed", failedCount.toLong())
            }
            tracker.currentTrace?.stop()
        }
    }

    private suspend fun handleBookSyncError(
        id: Int,
        e: Throwable
    ): SyncResult {
        // A disapproved book is removed from both the memory cache and file storage so it is no
        // longer served locally, while any other error leaves stored data untouched.
        if (e is DisapprovedBookException) {
            Timber.v("Book with id $id is Disapproved. Deleting it from storage.")
            bookStorageRepository.memoryBookLocalDataSource.uncacheBook(id)
            bookStorageRepository.fileBookLocalDataSource.deleteBook(id)
            return SyncResult.HandledError
        } else {
            Timber.w(e, "Error fetching book with id=$id")
            return SyncResult.UnhandledError
        }
    }

    enum class SyncResult {
        Success,
        HandledError,
        UnhandledError
    }
}
