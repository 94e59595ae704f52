/*
 * Runs the notification collector and the queue processor as two sibling coroutines in the
 * caller's scope, waits for the queue to finish, then stops the notifications.
 */
package app.download4

import androidx.work.ListenableWorker
import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import timber.log.Timber

class DownloadWorkerRun(
    private val worker: DownloadWorker,
    private val queueRef: Ref.ObjectRef<ListenableWorker.Result>
) {
    suspend fun run(scope: CoroutineScope) {
        val notificationJob = scope.launch {
            NotificationJobStarter(worker).run()
        }

        val downloadJob = scope.launch {
            DownloadQueueProcessor(worker, queueRef).process()
        }

        // Only the download job is awaited; when this returns, queueRef holds the result of the
        // last file handled.
        downloadJob.join()

        Timber.d("Exited queue, isStopped: ${worker.isStopped}")

        // The notification job keeps collecting until it is cancelled
        notificationJob.cancelAndJoin()
    }
}
