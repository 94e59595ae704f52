package com.jalvolin.user_bookmarks.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.UserBookmarksLocalDataSource
import remote.UserBookmarksRemoteDataSource

/**
 * The constructor takes both data sources, so this worker needs a factory that supplies them
 * rather than the default one.
 */
class SyncUserBookmarkWorker(
    appContext: Context,
    params: WorkerParameters,
    val userBookmarksRemoteDataSource: UserBookmarksRemoteDataSource,
    val userBookmarksLocalDataSource: UserBookmarksLocalDataSource,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext Result.success()
    }
}
