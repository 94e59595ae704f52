/*
 * Runs a background sync that pulls the user's bookmarks, saved books, ratings, finished books and
 * read books from the API. It then refreshes the book models behind the saved and bookmarked
 * entries and writes each list into its own DAO. WorkManager builds the worker through the nested
 * Factory, which takes every dependency from a UserBookComponent. The companion schedules the
 * worker as one unique periodic job or cancels it by tag. Each run reports its duration to
 * Firebase Analytics as a success or an error, and any exception turns into a retry.
 */
package com.jalvolin.userbooks.sync

import android.content.Context
import android.os.Bundle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.jalvolin.bookrepository.BookRepository
import com.jalvolin.common.time.defaultClock
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.di.UserBookComponent
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class UserBookSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    val userBooksApi: UserBooksApi,
    val bookmarkDao: BookmarkDao,
    val savedBookDao: SavedBookDao,
    val ratingDao: RatingDao,
    val finishedBookDao: FinishedBookDao,
    val readBookDao: ReadBookDao,
    val bookRepository: BookRepository,
) : CoroutineWorker(appContext, params) {
    /**
     * Runs on Dispatchers.IO, and all five fetches finish before anything is written, so a failing
     * fetch leaves the local tables untouched and the run is retried.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val start = defaultClock.elapsedRealtime()
        try {
            Timber.d("Starting user book sync!")
            val stateFetcher = UserBookStateFetcher(userBooksApi)
            val bookmarks = stateFetcher.fetchBookmarks(50)
            val saved = stateFetcher.fetchSavedBooks()
            val ratings = stateFetcher.fetchRatings()
            val finishedBooks = stateFetcher.fetchFinishBooks()
            val readBooks = stateFetcher.fetchReadBooks()
            // Saved IDs come first, then bookmark IDs, with no de-duplication, so a book that is
            // both saved and bookmarked appears twice and counts as two in bookCount.
            val userBooks = saved.map { it.bookId } + bookmarks.map { it.bookId }
            val bookCount = userBooks.size
            // Book models are synced before any DAO write, so if this throws, the catch returns
            // retry with no table updated.
            bookRepository.syncBookModels(userBooks)

            // The five DAO writes are separate calls, so if a later one throws, the earlier tables
            // keep their new data while the run is retried.
            bookmarkDao.updateBookmarks(bookmarks)
            savedBookDao.updateSavedBooks(saved)
            ratingDao.updateRatings(ratings)
            finishedBookDao.updateFinishedBooks(finishedBooks)
            readBookDao.updateReadBooks(readBooks)

            val diff = defaultClock.elapsedRealtime() - start
            Timber .d("Synced $bookCount books successful in $diff ms")

            trackSyncSuccess(diff, bookCount)
            Result.success()
        } catch (e: Exception) {
            val diff = defaultClock.elapsedRealtime() - start
            Timber.e(e, "Error syncing user books in $diff ms")
            trackSyncError(diff, e)
            Result.retry()
        }
    }

    private fun trackSyncSuccess(syncTime: Long, bookCount: Int) {
        val bundle = Bundle().apply {
            putLong("sync_time_ms", syncTime)
            putInt("user_book_count", bookCount)
        }
        FirebaseAnalytics.getInstance(applicationContext).logEvent("user_book_sync", bundle)
    }

    /**
     * Uses the same event name as the success path, so the two outcomes are told apart only by
     * which parameters the bundle carries.
     */
    private fun trackSyncError(syncTime: Long, e: Exception) {
        val bundle = Bundle().apply {
            putLong("sync_time_ms", syncTime)
            putString("error_mesasage", e.message)
        }
        FirebaseAnalytics.getInstance(applicationContext).logEvent("user_book_sync", bundle)
    }

    companion object {

        private const val PERIODIC_USER_BOOK_SYNC_TAG = "PeriodicUserBookSync"

        @JvmStatic
        fun scheduleUserBookSync(context: Context) {
            // When isUserBooksEnabled() is false, nothing is enqueued and any job already
            // scheduled is left as it is.
            if (!isUserBooksEnabled()) {
                return
            }
            Timber.d("Schedule user book sync!")
            val workManager = WorkManager.getInstance(context)
            // Runs about every 3 hours and only while a network is connected. A retry first waits
            // 30 minutes, and exponential backoff doubles that wait for each further attempt.
            val request = PeriodicWorkRequestBuilder<UserBookSyncWorker>(3, TimeUnit.HOURS)
                .run {
                    addTag(PERIODIC_USER_BOOK_SYNC_TAG)
                    setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    )
                    setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        30,
                        TimeUnit.MINUTES,
                    )
                    build()
                }

            // REPLACE cancels any job under this unique name and enqueues the new request, so each
            // call restarts the 3-hour period.
            workManager.enqueueUniquePeriodicWork(
                PERIODIC_USER_BOOK_SYNC_TAG,
                ExistingPeriodicWorkPolicy.REPLACE,
                request,
            )
        }

        /**
         * Cancelling by tag works because the request is tagged with the same string it uses as
         * its unique work name.
         */
        @JvmStatic
        fun cancelPeriodSync(workManager: WorkManager): Operation {
            return workManager.cancelAllWorkByTag(PERIODIC_USER_BOOK_SYNC_TAG)
        }
    }

    class Factory(val userBookComponent: UserBookComponent) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters,
        ): ListenableWorker? {
            // Matches on the fully qualified class name, which is the name WorkManager passes in
            // for workers it enqueued.
            return if (workerClassName == UserBookSyncWorker::class.java.name) {
                UserBookSyncWorker(
                    appContext,
                    workerParameters,
                    userBookComponent.userBookApi(),
                    userBookComponent.bookmarkDao(),
                    userBookComponent.savedBookDao(),
                    userBookComponent.ratingDao(),
                    userBookComponent.finishedBookDao(),
                    userBookComponent.readBookDao(),
                    userBookComponent.bookRepository(),
                )
            } else {
                null // Default factory
            }
        }
    }
}
