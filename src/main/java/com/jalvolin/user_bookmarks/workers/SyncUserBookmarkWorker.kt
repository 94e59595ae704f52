package com.jalvolin.user_bookmarks.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.jalvolin.user_bookmarks.api.ApiUserBookmark
import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.user_bookmarks.db.UserBookmarkEntity
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The constructor takes the bookmarks API and DAO, so this worker needs a factory that supplies
 * them rather than the default one.
 */
class SyncUserBookmarkWorker(
    appContext: Context,
    params: WorkerParameters,
    val userBookmarksApi: UserBookmarksApi,
    val userBookmarksDao: UserBookmarksDao,
) : CoroutineWorker(appContext, params) {

    /**
     * A bookmark still stored was added and is sent to the account; one no longer stored was
     * removed and is deleted there. A failed call is tried again.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val uuid = inputData.getString(KEY_UUID) ?: return@withContext Result.failure()
        val bookmark: UserBookmarkEntity? = userBookmarksDao.find(uuid)
        val response = try {
            if (bookmark != null) {
                userBookmarksApi.addUserBookmark(bookmark.run {
                    ApiUserBookmark(uuid, isbn, progress, timestamp, comment, audioBookPosition, ebookPosition)
                })
            } else {
                userBookmarksApi.deleteUserBookmark(uuid)
            }
        } catch (e: IOException) {
            return@withContext Result.retry()
        }
        return@withContext if (response.isSuccessful) Result.success() else Result.retry()
    }

    companion object {
        private const val TAG = "SyncUserBookmarkWorker"
        private const val KEY_UUID = "uuid"

        /** Queues the sync of one added or removed bookmark for when the network is there. */
        fun syncUserBookmark(workManager: WorkManager, uuid: String) {
            val request = OneTimeWorkRequestBuilder<SyncUserBookmarkWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(KEY_UUID to uuid))
                .addTag(TAG)
                .build()
            workManager.enqueue(request)
        }
    }
}
