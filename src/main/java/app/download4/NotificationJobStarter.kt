package app.download4

import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlinx.coroutines.flow.onEach
import vh.d_2

class NotificationJobStarter(
    private val worker: DownloadWorker
) {
    suspend fun run() {
        d_2.a.b("Starting notificationJob")
        val downloadingFilesStream = worker.downloadLocalDataSource.downloadingFilesInfoStream()
        val notificationDelay = NotificationDelay()

        // Each emission waits before it reaches the notification
        downloadingFilesStream
            .onEach { notificationDelay(it) }
            .collect { downloadingFiles -> worker.updateProgressNotification(downloadingFiles) }
    }
}
