/*
 * Works through the stored download queue one file at a time: it fetches the file's license on the
 * IO dispatcher, then downloads from the license's URL with its auth headers through
 * DownloadFileJob. The outcome of each file is written into queueRef as a WorkManager result, and
 * each write replaces the previous one, so the last file handled sets what the caller sees.
 */
package app.download4

import androidx.work.ListenableWorker
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.downloadmanager.extensions.getDownloadUrl
import com.jalvolin.downloadmanager.extensions.progressPercent
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloadQueueProcessor(
    private val worker: DownloadWorker,
    private val queueRef: Ref.ObjectRef<ListenableWorker.Result>
) {
    suspend fun process() {
        // The queue is read once, so files queued while the loop runs are not part of this pass.
        val downloadQueue = worker.downloadLocalDataSource.downloadQueue()
        Timber.d("downloadQueue: $downloadQueue")

        for (file in downloadQueue) {
            Timber.d("Found a file to download progress: ${file.progressPercent()}%")

            if (worker.isStopped) {
                break
            }

            try {
                Timber.d("requesting download url")

                val license = withContext(Dispatchers.IO) {
                    DownloadUrlRequest(worker, file).run()
                }
                Timber.d("request url success")

                // Checked again because the license fetch suspends, so a stop can arrive before
                // any bytes are requested.
                if (worker.isStopped) {
                    break
                }

                Timber.d("starting to download the file")

                worker.notificationManager.updateTextNotification(file.isbn)

                val downloadUrl = license.getDownloadUrl
                val authHeaders = license.authHeaders

                withContext(Dispatchers.IO) {
                    DownloadFileJob(worker, downloadUrl, authHeaders, file).run()
                }

                queueRef.element = ListenableWorker.Result.success()
            } catch (e: Exception) {
                Timber.d("download failed with error: $e")

                // Domain errors end this file with failure and no retry, and cancellation counts
                // as success; the loop then moves on to the next file.
                when (e) {
                    is JalvoLinDomainException -> {
                        worker.downloadManager.handleDownloadException(
                            exception = e,
                            downloadFile = file
                        )
                        queueRef.element = ListenableWorker.Result.failure()
                    }
                    is CancellationException -> {
                        Timber.d("Should not handle CancellationException, cancelling the job on purpose")
                        queueRef.element = ListenableWorker.Result.success()
                    }
                    else -> {
                        // WorkManager counts attempts from 0, so attempts 0 to 4 ask for a retry
                        // and attempt 5 gives failure.
                        val newStatus = if (worker.runAttemptCount < 5) {
                            Timber.d("Will retry, run attempt ${worker.runAttemptCount}")
                            ListenableWorker.Result.retry()
                        } else {
                            Timber.d("Will not retry, run attempt ${worker.runAttemptCount}")
                            ListenableWorker.Result.failure()
                        }

                        queueRef.element = newStatus

                        // Result.failure() compares by value, so this matches only when the branch
                        // above chose failure; errors that lead to a retry are not reported.
                        if (newStatus == ListenableWorker.Result.failure()) {
                            worker.downloadManager.handleDownloadException(
                                exception = e,
                                downloadFile = file
                            )
                        }
                    }
                }
            }
        }
    }
}
