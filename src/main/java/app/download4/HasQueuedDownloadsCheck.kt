/*
 * Reports whether the stored download queue holds at least one file.
 */
package app.download4

import com.jalvolin.downloadmanager.worker.DownloadWorker

class HasQueuedDownloadsCheck(
    private val worker: DownloadWorker
) {
    suspend operator fun invoke(): Boolean {
        return worker.downloadLocalDataSource.downloadQueue().isNotEmpty()
    }
}
