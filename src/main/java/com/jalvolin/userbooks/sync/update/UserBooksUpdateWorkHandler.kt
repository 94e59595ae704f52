/*
 * Turns each user-book state change into WorkManager one-time work. The change is packed into Data
 * with the Update's Int "type", a book id or string id, and a value under the update's key, then
 * enqueued as unique work that needs a network connection. Each unique name joins the update's
 * worker name with a book id, or with the user id's hash for follows, so under REPLACE a newer
 * change of the same kind for the same target cancels one still pending. Bookmarks and reviews go
 * in as JSON from lazily built Moshi adapters, and hasBlockingWork checks tagged work for first
 * attempts.
 */
package com.jalvolin.userbooks.sync.update

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.sync.Update
import com.squareup.moshi.Moshi

import kotlinx.coroutines.guava.await

import timber.log.Timber

class UserBooksUpdateWorkHandler(
    private val workManager: WorkManager,
    private val moshi: Moshi,
) : UserBooksUpdateService {

    companion object {
        /**
         * queueWork adds this same string as a literal tag, and the two must stay equal for
         * hasBlockingWork to find the queued requests.
         */
        private const val UPDATE_WORKER_TAG = "UserBookStateChangeV2"

        /**
         * Variant for string ids, stored under "id" rather than "bookId". A null value leaves the
         * value key out, so removeReview's data holds only "type" and "id".
         */
        internal fun buildInputData(id: String, update: Update, value: String?): Data {
            val builder = Data.Builder()
                .putInt("type", update.inputDataType)
                .putString("id", id)
            if (value != null) {
                builder.putString(update.inputValueKey, value)
            }
            return builder.build()
        }

        /**
         * If more than one value were given they would share one key and the later put would win
         * (int over bool, string over int). Every caller here sets exactly one.
         */
        internal fun buildInputData(
            bookId: Int,
            update: Update,
            boolValue: Boolean? = null,
            intValue: Int? = null,
            stringValue: String? = null,
        ): Data {
            val inputValueKey = update.inputValueKey
            val builder = Data.Builder()
                .putInt("type", update.inputDataType)
                .putInt("bookId", bookId)
            // Only the values that are set are stored under the update's value key
            boolValue?.let { builder.putBoolean(inputValueKey, it) }
            intValue?.let { builder.putInt(inputValueKey, it) }
            stringValue?.let { builder.putString(inputValueKey, it) }
            return builder.build()
        }
    }

    /**
     * Created on the first bookmark update and reused after that.
     */
    private val apiBookmarkAdapter by lazy {
        moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
    }

    private val apiReviewAdapter by lazy {
        moshi.adapter(CreateApiReview::class.java)
    }

    // The work is blocking if any work info is blocking
    internal fun hasBlockingUpdateWork(workInfoList: List<WorkInfo>): Boolean {
        // An empty list means no tagged work exists, so nothing blocks.
        if (workInfoList.isEmpty()) return false
        // Only first attempts count. RUNNING with runAttemptCount 1 gives true, but RUNNING with 2
        // (a retry) gives false. ENQUEUED with 0 gives true, ENQUEUED with 1 (waiting to retry)
        // gives false, and any other state gives false.
        val activeFirstRun = workInfoList.any { workInfo ->
            if (workInfo.state == WorkInfo.State.RUNNING && workInfo.runAttemptCount == 1) {
                Timber.d("ActiveWorker: $workInfo is RUNNING for the first time")
                return@any true
            }
            if (workInfo.state == WorkInfo.State.ENQUEUED && workInfo.runAttemptCount == 0) {
                Timber.d("ActiveWorker: $workInfo is ENQUEUED and has not yet run before")
                return@any true
            }
            return@any false
        }
        return activeFirstRun
    }

    override fun updateFinishedState(bookId: Int, isFinished: Boolean) {
        buildInputData(
            bookId = bookId,
            update = Update.Finished,
            boolValue = isFinished,
        ).let { queueWork(it, bookId) }
    }

    override fun updateSavedState(bookId: Int, isSaved: Boolean) {
        buildInputData(
            bookId = bookId,
            update = Update.Saved,
            boolValue = isSaved,
        ).let { queueWork(it, bookId) }
    }

    override fun updateReadState(bookId: Int, isRead: Boolean) {
        buildInputData(
            bookId = bookId,
            update = Update.Read,
            boolValue = isRead,
        ).let { queueWork(it, bookId) }
    }

    override fun updateRating(bookId: Int, bookRating: Int) {
        buildInputData(
            bookId = bookId,
            update = Update.Rating,
            intValue = bookRating,
        ).let { queueWork(it, bookId) }
    }

    override fun updateNarrationRating(bookId: Int, narrationRating: Int) {
        buildInputData(
            bookId = bookId,
            update = Update.NarrationRating,
            intValue = narrationRating,
        ).let { queueWork(it, bookId) }
    }

    override fun updateBookmark(bookmark: Bookmark) {
        buildInputData(
            bookId = bookmark.bookId,
            update = Update.Bookmark,
            stringValue = apiBookmarkAdapter.toJson(bookmark.toApiBookmark()),
        ).let { queueWork(it, bookmark.bookId) }
    }

    /**
     * The true flag only marks the removal. The bookmark itself is not sent.
     */
    override fun removeBookmark(bookId: Int) {
        buildInputData(
            bookId = bookId,
            update = Update.RemoveBookmark,
            boolValue = true,
        ).let { queueWork(it, bookId) }
    }

    override fun createReview(review: Review) {
        // Uses the review id in the data, but the unique name below uses the book id. Swift review
        // groups are flattened to their item ids, and null groups stay null.
        buildInputData(
            id = review.id,
            update = Update.Review,
            value = CreateApiReview(
                id = review.id,
                bookId = review.bookId,
                reviewerName = review.reviewerName,
                reviewText = review.reviewText,
                title = review.title,
                swiftReviews = review.swiftReviews?.flatMap { it.swiftReviewItems }?.map { it.id },
            ).let { apiReviewAdapter.toJson(it) },
        ).let { queueWork(it, review.bookId) }
    }

    /**
     * The unique name uses the book id, so a second pending removal for the same book replaces the
     * first.
     */
    override fun removeReview(bookId: Int, reviewId: String) {
        buildInputData(
            id = reviewId,
            update = Update.RemoveReview,
            value = null,
        ).let { queueWork(it, bookId) }
    }

    override fun createFollow(userId: String) {
        // Follows have no book id, so the user id's hash code supplies the Int suffix for the
        // unique work name.
        buildInputData(
            id = userId,
            update = Update.Follow,
            value = userId,
        ).let { queueWork(it, userId.hashCode()) }
    }

    override fun removeFollow(userId: String) {
        buildInputData(
            id = userId,
            update = Update.RemoveFollow,
            value = userId,
        ).let { queueWork(it, userId.hashCode()) }
    }

    /**
     * data must come from buildInputData, because getUpdate reads its "type" back to pick the
     * worker name.
     */
    private fun queueWork(data: Data, bookId: Int) {
        Timber.d("queuing work, inputData: $data, bookId: $bookId")
        // The CONNECTED constraint holds the request until a network connection is available.
        val workRequest = OneTimeWorkRequestBuilder<UserBookStateChangeWorker>()
            .addTag("UserBookStateChangeV2")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setInputData(data)
            .build()
        // REPLACE cancels any unfinished work with the same name, so only the latest value for an
        // update kind and target is sent.
        workManager.enqueueUniqueWork(
            data.getUpdate().workerName + bookId,
            ExistingWorkPolicy.REPLACE,
            workRequest,
        )
    }

    override suspend fun hasBlockingWork(): Boolean {
        // await suspends on WorkManager's ListenableFuture. Any failure is logged and reported as
        // not blocking.
        return try {
            workManager.getWorkInfosByTag(UPDATE_WORKER_TAG).await()
                .let { workInfos -> hasBlockingUpdateWork(workInfos) }
        } catch (exception: Exception) {
            Timber.e(exception, "hasBlockingWork failed")
            false
        }
    }
}

// Resolves the Update stored under "type" in the input data
internal fun Data.getUpdate(): Update {
    // A missing "type" reads as -1. Any value with no matching Update throws
    // IllegalArgumentException.
    val type = getInt("type", -1)
    return Update.values().firstOrNull { it.inputDataType == type }
        ?: throw IllegalArgumentException("Couldn't find Update matching $type")
}

/**
 * Maps by ordinal, not by constant name: the first format gives "audiobookstreaming", the second
 * "ebookdownload", and any other throws. Reordering the enum changes what is sent.
 */
private fun Book.Edition.Format.toApiFormat(): String = when (ordinal) {
    0 -> "audiobookstreaming"
    1 -> "ebookdownload"
    else -> throw NoWhenBranchMatchedException()
}

/**
 * The arguments are positional, so their order must match the ApiBookmark constructor.
 */
private fun Bookmark.toApiBookmark(): BookmarksResponse.ApiBookmark =
    BookmarksResponse.ApiBookmark(
        bookId,
        latestUpdate,
        latestFormat.toApiFormat(),
        ebookPosition,
        audioBookPosition,
        progress,
    )
