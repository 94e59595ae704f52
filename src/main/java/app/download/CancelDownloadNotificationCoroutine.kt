/*
 * Updates the state of each listed download, clears error notifications that are resolved, then
 * restarts the worker or cancels the progress notification when nothing remains.
 */
package app.download

import android.app.NotificationManager
import sync.DownloadStore

private suspend fun DownloadManagerImpl.cancelDownloadNotification(isbns: List<String>) {
    (localDataSource as DownloadStore).getDownloadFiles(isbns).forEach { handleDownloadState(it) }

    clearErrorNotificationIfResolved()

    if (hasDownloads()) {
        enqueueDownloadWorker()
    } else {
        (downloadProgressNotificationManager.notificationManager as NotificationManager).cancel(1312312)
    }
}
