/*
 * Runs as background work that reads an "isbn" input and refreshes that book's user bookmarks
 * through a repository built from this worker's API and DAO.
 */
package com.jalvolin.user_bookmarks.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import com.jalvolin.user_bookmarks.repository.DefaultUserBookmarksRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadUserBookmarksWorker(
    appContext: Context,
    params: WorkerParameters,
    val userBookmarksApi: UserBookmarksApi,
    val userBookmarksDao: UserBookmarksDao,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The ISBN comes from the "isbn" input that the enqueuing managers set.
        val isbn = inputData.getString("isbn") ?: return@withContext Result.failure()
        // A new repository is built on each run with the app's WorkManager. Exceptions from
        // updateUserBookmarks are not caught here.
        DefaultUserBookmarksRepository(WorkManager.getInstance(applicationContext), userBookmarksApi, userBookmarksDao)
            .updateUserBookmarks(isbn)
        // Success is returned whenever updateUserBookmarks returns. Only a missing ISBN yields
        // failure, and that case is not retried.
        return@withContext Result.success()
    }
}
