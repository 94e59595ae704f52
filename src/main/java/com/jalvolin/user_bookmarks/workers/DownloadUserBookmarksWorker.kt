package com.jalvolin.user_bookmarks.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.UserBookmarksRepository

class DownloadUserBookmarksWorker(
    appContext: Context,
    params: WorkerParameters,
    val userBookmarksRepository: UserBookmarksRepository,
) : CoroutineWorker(appContext, params) {

    /**
     * Runs the update on the IO dispatcher; its Result decides whether WorkManager marks the work
     * done, retries it or fails it.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext userBookmarksRepository.updateAllBookmarks()
    }
}
