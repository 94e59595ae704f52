/*
 * Schedules background fetching of a book's user bookmarks through WorkManager. Each call builds a
 * one-time DownloadUserBookmarksWorker request and passes the ISBN as input data under the key
 * "isbn". The request runs only while a network connection is available. All requests share one
 * unique work name, whatever their ISBN.
 */
package com.jalvolin.user_bookmarks.manager

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.jalvolin.domain.manager.UserBookmarkManager
import com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker

import timber.log.Timber

class DefaultUserBookmarkManager(
    private val workManager: WorkManager
) : UserBookmarkManager {

    override fun downloadUserBookmarks(isbn: String) {
        Timber.d("Enqueue DownloadUserBookmarksWorker for isbn=$isbn")
        val downloadUserBookmarksRequest =
            OneTimeWorkRequestBuilder<DownloadUserBookmarksWorker>()
                .addTag("DownloadUserBookmarksWorker")
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setInputData(
                    workDataOf("isbn" to isbn)
                )
                .build()

        // APPEND_OR_REPLACE queues the new request behind any pending one under the same name. For
        // example, calls for ISBN A and then B run B after A. If the earlier chain failed or was
        // cancelled, the new request replaces it.
        workManager.enqueueUniqueWork(
            "download_user_bookmarks",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            downloadUserBookmarksRequest
        )
    }
}
