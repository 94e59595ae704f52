/*
 * Turns read and saved toggles into WorkManager jobs for UserBookStateChangeWorker. Each public
 * update builds a Data payload that holds the update type, the book id and one value under that
 * type's key. queueWork then enqueues a one-time request that needs a network connection, under a
 * name unique to that kind of update and that book.
 */
package com.jalvolin.userbooks.sync

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.sync.update.getUpdate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class UserBooksWorkHandler(
    private val workManager: WorkManager,
    private val moshi: Moshi,
) : UserBooksService {

    private val apiBookmarkAdapter: JsonAdapter<BookmarksResponse.ApiBookmark> by lazy {
        moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
    }

    override fun updateReadState(bookId: Int, readState: Boolean) {
        // Only isTrueOrFalse is passed, so the payload holds type, bookId and one boolean.
        val inputData = buildInputData(bookId, Update.Read, readState)
        queueWork(inputData, bookId)
    }

    override fun updateSavedState(bookId: Int, savedState: Boolean) {
        val inputData = buildInputData(bookId, Update.Saved, savedState)
        queueWork(inputData, bookId)
    }

    /**
     * Returns the Operation so callers can watch the enqueueing. The request runs only once a
     * connected network is available, and it carries the tag UserBookStateChange so it can be
     * looked up.
     */
    fun queueWork(inputData: Data, bookId: Int): Operation {
        val updatedWork = OneTimeWorkRequestBuilder<UserBookStateChangeWorker>()
            .addTag("UserBookStateChange")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(inputData)
            .build()
        // Unique per worker and book, so a newer change replaces a pending one
        return workManager.enqueueUniqueWork(
            inputData.getUpdate().workerName + bookId,
            ExistingWorkPolicy.REPLACE,
            updatedWork
        )
    }

    /**
     * All three optional values write to updateType.inputValueKey, so when several are non-null
     * the last put wins: location over percentage over the boolean. With all three null, the
     * payload holds only type and bookId.
     */
    private fun buildInputData(
        bookId: Int,
        updateType: Update,
        isTrueOrFalse: Boolean? = null,
        percentage: Float? = null,
        location: String? = null,
    ): Data {
        val builder = Data.Builder().putAll(
            mapOf(
                "type" to updateType.inputDataType,
                "bookId" to bookId,
            )
        )
        isTrueOrFalse?.let {
            builder.putBoolean(updateType.inputValueKey, it)
        }
        percentage?.let {
            builder.putFloat(updateType.inputValueKey, it)
        }
        location?.let {
            builder.putString(updateType.inputValueKey, it)
        }
        return builder.build()
    }
}
