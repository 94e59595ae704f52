/*
 * Collects the stream of downloading-file info and passes each emission, after a 500 ms pause, to
 * the worker's progress notification. Because collect runs until the flow ends, run returns only
 * when the stream completes or the coroutine is cancelled.
 */
package app.download4

import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class NotificationJobStarter(
    private val worker: DownloadWorker
) {
    suspend fun run() {
        Timber.d("Starting notificationJob")
        val downloadingFilesStream = worker.downloadLocalDataSource.downloadingFilesInfoStream()
        val notificationDelay = NotificationDelay()

        // Each emission waits before it reaches the notification
        downloadingFilesStream
            .onEach { notificationDelay(it) }
            .collect { downloadingFiles -> worker.updateProgressNotification(downloadingFiles) }
    }
}
