/*
 * Syncs the signed-in user's book data from the API into local tables, wrapped in a performance
 * trace and start, done or error notifications. Saved books and bookmarks are fetched and stored
 * first, and a failure there fails the whole sync. Six other lists are then fetched concurrently,
 * each falling back to null on failure, and written together in one transaction-handler call. The
 * trace is shared through the tracker's currentTrace, so later steps tag it with success or
 * failure and the finally block stops it.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FollowEntity
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReviewEntity
import com.jalvolin.userbooks.sync.performance.UserBooksPerformanceTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal class DefaultUserBooksSync(
    private val userBooksTransactionHandler: UserBooksTransactionHandler,
    private val loginStorage: LoginStorage,
    private val dataSyncService: LegacyDataSyncService,
    private val apiUserBooksService: ApiUserBooksService,
    private val tracker: UserBooksPerformanceTracker,
) : UserBooksSync {

    override suspend fun performSync() {
        // Logged-out users skip the sync entirely, with no trace and no notifications.
        if (!loginStorage.isLoggedIn) {
            return
        }

        val trace = tracker.firebasePerformance.newTrace(TRACE_NAME)
        trace.start()
        // Later attributes are written through tracker.currentTrace rather than the local trace,
        // so they land on whatever trace is current at that point.
        tracker.currentTrace = trace
        dataSyncService.notifyStart()

        try {
            Timber.d("Starting user book sync!")

            // An exception here goes straight to the outer catch, unlike the lists below, which
            // fall back to null.
            val bookCount = syncMyBooks()
            Timber.d("Synced $bookCount books successful")

            // coroutineScope returns only after all six async fetches finish. Because fetchOrNull
            // catches Exception, one failing fetch yields null instead of cancelling the others.
            coroutineScope {
                Timber.d("Start syncing remaining /my data")
                val finished = async { fetchOrNull<FinishedBook> { apiUserBooksService.fetchFinishBooks(pageLimit = 100) } }
                val read = async { fetchOrNull<ReadBook> { apiUserBooksService.fetchReadBooks(pageLimit = 100) } }
                val ratings = async { fetchOrNull<Rating> { apiUserBooksService.fetchRatings(pageLimit = 100) } }
                val narrationRating = async { fetchOrNull<NarrationRating> { apiUserBooksService.fetchNarrationRatings(pageLimit = 100) } }
                // Reviews are fetched with a page limit of 30, while every other list uses 100.
                val review = async { fetchOrNull<ReviewEntity> { apiUserBooksService.fetchReviews(pageLimit = 30) } }
                val follows = async { fetchOrNull<FollowEntity> { apiUserBooksService.fetchFollows(pageLimit = 100) } }

                val finishedBooks = finished.await()
                val readBooks = read.await()
                val bookRatings = ratings.await()
                val narrationRatings = narrationRating.await()
                val reviews = review.await()
                val follow = follows.await()
                Timber.d("Done syncing remaining /my data")

                userBooksTransactionHandler.updateMyTables(
                    ratings = bookRatings,
                    finishedBooks = finishedBooks,
                    readBooks = readBooks,
                    narrationRatings = narrationRatings,
                    reviews = reviews,
                    follows = follow,
                )
            }

            Timber.d("user book sync completed")

            tracker.currentTrace?.apply {
                putAttribute(ATTR_STATUS, STATUS_SUCCESS)
                putMetric(METRIC_SYNCED_BOOKS_COUNT, bookCount.toLong())
            }

            dataSyncService.notifyDone()
        } catch (e: Exception) {
            Timber.e(e, "Error syncing user books")

            tracker.currentTrace?.apply {
                putAttribute(ATTR_STATUS, STATUS_FAILED)
                putAttribute(ATTR_ERROR_MESSAGE, e.message ?: "unknown_error")
            }

            dataSyncService.notifyError(e)

            // The exception is rethrown after notifying, so the caller still sees the failure. The
            // finally block still stops the trace.
            throw e
        } finally {
            // This runs after success and after failure, so the trace started above is always
            // stopped.
            tracker.currentTrace?.stop()
        }
    }

    suspend fun syncMyBooks(): Int {
        val booksCount = 100
        // Bookmarks and saved books are fetched one after the other, not in parallel. The count
        // from updateMyBooks becomes the synced_books_count metric.
        val bookmarks = apiUserBooksService.fetchBookmarks(booksCount)
        val savedBooks = apiUserBooksService.fetchSavedBooks(booksCount)
        return userBooksTransactionHandler.updateMyBooks(savedBooks, bookmarks)
    }

    // Logs a failed fetch and yields null instead, so one failing list doesn't abort the rest of the sync.
    private inline fun <reified T> fetchOrNull(fetch: () -> List<T>): List<T>? =
        try {
            fetch()
        } catch (e: Exception) {
            // SyncServiceException is logged as the throwable, while the real exception appears
            // only as text in the message.
            Timber.e(SyncServiceException(), "Failed fetching: ${T::class.java} with error: $e")
            null
        }

    private companion object {
        const val TRACE_NAME = "user_books_sync"
        const val ATTR_STATUS = "status"
        const val ATTR_ERROR_MESSAGE = "error_message"
        const val METRIC_SYNCED_BOOKS_COUNT = "synced_books_count"
        const val STATUS_SUCCESS = "success"
        const val STATUS_FAILED = "failed"
    }
}
