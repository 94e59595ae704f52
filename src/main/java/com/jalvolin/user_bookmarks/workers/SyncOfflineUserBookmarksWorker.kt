/*
 * Background WorkManager job that refreshes stored bookmarks for each ISBN the download helper
 * reports. Per ISBN, on the IO dispatcher, it fetches bookmarks from the API, maps them to
 * entities and passes the list to the DAO's replace call.
 */
package com.jalvolin.user_bookmarks.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.user_bookmarks.api.toUserBookmarkEntity
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import com.jalvolin.user_bookmarks.di.UserBookmarksDownloadHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SyncOfflineUserBookmarksWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val userBookmarksApi: UserBookmarksApi,
    private val userBookmarksDao: UserBookmarksDao,
    private val userBookmarksDownloadHelper: UserBookmarksDownloadHelper,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val isbnsWithDownloadedBooks = userBookmarksDownloadHelper.getDownloadedIsbns()

        for (isbn in isbnsWithDownloadedBooks) {
            try {
                val response = userBookmarksApi.fetchUserBookmark(isbn)

                if (response.isSuccessful) {
                    val body = response.body()

                    val userBookmarks = body?.let { responseBody ->
                        responseBody.embedded?.userbookmarks?.map { it.toUserBookmarkEntity() }
                    }
                    Timber.d("fetched ${userBookmarks?.size} bookmarks: $userBookmarks")

                    // A missing body or embedded list becomes an empty list, so that ISBN's stored
                    // bookmarks are replaced with none. An unsuccessful response skips this call.
                    userBookmarksDao.replaceUserBookmarks(isbn, userBookmarks ?: emptyList())
                }
            } catch (e: Exception) {
                // Errors are logged per ISBN, so one failure does not stop the remaining books
                // from syncing.
                Timber.w(e, "Failed to sync user bookmarks for ISBN: $isbn")
            }
        }
        // Success is returned even when individual ISBNs failed, so WorkManager does not retry
        // this run.
        Result.success()
    }
}
