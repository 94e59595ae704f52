/*
 * Turns each per-book user change (finished, saved, read, ratings, bookmark position, bookmark
 * removal) into a one-time WorkManager request that runs UserBookStateChangeWorker once a network
 * connection is up. Each public update method packs an integer type code, the book id and one
 * payload into a Data through bookUpdateData, then hands it to queueWork to tag and enqueue. Every
 * request shares one tag, which hasQueuedWork queries to tell whether any of them is still
 * pending.
 */
package com.jalvolin.userbooks.sync

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.db.Bookmark
import com.squareup.moshi.Moshi
import kotlinx.coroutines.guava.await
import timber.log.Timber

class UserBooksUpdateWorkHandler(
    private val workManager: WorkManager,
    private val moshi: Moshi,
) : UserBooksUpdateService {

    /**
     * Built on first use and then reused; updateBookmark is its only user.
     */
    private val apiBookmarkAdapter by lazy {
        moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
    }

    override suspend fun hasQueuedWork(): Boolean {
        return try {
            // True as soon as one tagged request is ENQUEUED or RUNNING; blocked, succeeded,
            // failed or cancelled requests don't count.
            workManager.getWorkInfosByTag(WORK_TAG_KEY).await()
                .any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }
        } catch (e: Exception) {
            // A failed query is logged and reported as no queued work instead of being thrown to
            // the caller.
            Timber.e(e, "hasQueuedWork failed")
            false
        }
    }

    // Enqueued per worker type and book, replacing any pending update for the same pair.
    fun queueWork(input: Data, bookId: Int): Operation {
        val request = OneTimeWorkRequest.Builder(UserBookStateChangeWorker::class.java)
            .addTag(WORK_TAG_KEY)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setInputData(input)
            .build()
        val type = input.update.workerName
        // The worker name and book id are joined with no separator, so for book 42 the name is the
        // worker name followed directly by 42.
        val workName = "$type$bookId"
        return workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
    }

    override fun removeBookmark(bookId: Int) {
        queueWork(bookUpdateData(type = 6, bookId = bookId, boolean = true), bookId)
    }

    override fun updateBookmark(bookmark: Bookmark) {
        val adapter = apiBookmarkAdapter
        // Format ordinal 0 is the audiobook edition, 1 the ebook edition.
        val latestFormat = when (bookmark.latestFormat.ordinal) {
            // Any ordinal above 1 reaches the else branch and throws, so no work is queued for
            // that bookmark.
            0 -> "audiobookstreaming"
            1 -> "ebookdownload"
            else -> throw NoWhenBranchMatchedException()
        }
        // The bookmark reaches the worker as a JSON string because Data holds only primitives,
        // strings and their arrays.
        val json = adapter.toJson(
            BookmarksResponse.ApiBookmark(
                bookId = bookmark.bookId,
                updated = bookmark.latestUpdate,
                latestFormat = latestFormat,
                ebookPosition = bookmark.ebookPosition,
                audioBookPosition = bookmark.audioBookPosition,
                progress = bookmark.progress,
            ),
        )
        queueWork(bookUpdateData(type = 5, bookId = bookmark.bookId, bookmark = json), bookmark.bookId)
    }

    override fun updateFinishedState(bookId: Int, isFinished: Boolean) {
        queueWork(bookUpdateData(type = 1, bookId = bookId, boolean = isFinished), bookId)
    }

    override fun updateNarrationRating(bookId: Int, rating: Int) {
        queueWork(bookUpdateData(type = 7, bookId = bookId, rating = rating), bookId)
    }

    override fun updateRating(bookId: Int, rating: Int) {
        queueWork(bookUpdateData(type = 4, bookId = bookId, rating = rating), bookId)
    }

    override fun updateReadState(bookId: Int, isRead: Boolean) {
        queueWork(bookUpdateData(type = 3, bookId = bookId, boolean = isRead), bookId)
    }

    override fun updateSavedState(bookId: Int, isSaved: Boolean) {
        queueWork(bookUpdateData(type = 2, bookId = bookId, boolean = isSaved), bookId)
    }

    /**
     * Always writes type and bookId, and writes each of boolean, rating and bookmark only when it
     * is non-null, so a key is absent for types that don't carry it. Every caller here passes
     * exactly one of the three.
     */
    private fun bookUpdateData(
        type: Int,
        bookId: Int,
        boolean: Boolean? = null,
        rating: Int? = null,
        bookmark: String? = null,
    ): Data {
        val builder = Data.Builder()
            .putInt("type", type)
            .putInt("bookId", bookId)
        if (boolean != null) {
            builder.putBoolean("boolean", boolean)
        }
        if (rating != null) {
            builder.putInt("rating", rating)
        }
        if (bookmark != null) {
            builder.putString("bookmark", bookmark)
        }
        return builder.build()
    }

    companion object {
        /**
         * Shared by every request and the only thing hasQueuedWork looks up.
         */
        private const val WORK_TAG_KEY = "UserBookStateChange"
    }
}
