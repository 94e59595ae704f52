/*
 * On logout, cancels error notifications, stops the worker, resets the download database, then
 * deletes matching files from the downloads, files and cache directories.
 */
package app.download

import android.app.NotificationManager
import sync.DownloadStore
import timber.log.Timber
import storage.downloadsDirectory

private suspend fun DownloadManagerImpl.purgeDownloads() {
    Timber.i("Purge downloads on logout, will stop and cancel ongoing downloads")
    // Remove all error notifications
    (errorNotificationManager.notificationManager as NotificationManager).cancel(3245798)

    // Stop the current active download worker
    stopDownloadWorker()

    // Each cleanup stage catches its own exceptions, so file deletion still runs if the database
    // reset fails.
    try {
        (localDataSource as DownloadStore).dao.resetDb()
    } catch (e: Exception) {
        Timber.e(e, "Failed to remove downloadFiles from database")
    }

    try {
        // listFiles gives null for a missing directory, and the safe call skips it.
        appContext.downloadsDirectory.listFiles(DownloadFileNameFilter(0))?.forEach { it.delete() }
        appContext.filesDir.listFiles(DownloadFileNameFilter(1))?.forEach { it.delete() }
        appContext.cacheDir.listFiles(DownloadFileNameFilter(2))?.forEach { it.delete() }
    } catch (e: Exception) {
        Timber.e(e, "Failed to remove downloaded files")
    }
}
