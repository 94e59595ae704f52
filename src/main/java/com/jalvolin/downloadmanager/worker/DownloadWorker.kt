/*
 * Runs the stored download queue as WorkManager background work. doWork first reads the queue on
 * the IO dispatcher. An empty queue cancels notification 1312312 and succeeds at once; otherwise
 * startJobs takes over. startJobs hands this worker and a shared result holder to
 * DownloadQueueProcessor, then reads the queue again and may turn a success into failure.
 * getForegroundInfo posts under the same id 1312312, so both exits of doWork cancel the
 * notification that foreground running shows.
 */
package com.jalvolin.downloadmanager.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.download4.DownloadQueueProcessor
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import timber.log.Timber

class DownloadWorker(
    context: Context,
    params: WorkerParameters,
    val downloadManager: DownloadManager,
    val downloadLocalDataSource: DownloadLocalDataSource,
    val notificationManager: DownloadProgressNotificationManager,
    val bookLicenseRepository: BookLicenseRepository,
    val fileDownloader: FileDownloader,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val hasDownloadQueues =
            withContext(Dispatchers.IO) {
                // Only emptiness is checked here; startJobs reads the queue again after
                // processing.
                downloadLocalDataSource.downloadQueue().isNotEmpty()
            }

        return if (!hasDownloadQueues) {
            Timber.d("Will return instantly due to no queued downloads")
            val manager = notificationManager.notificationManager
            // Removes the progress notification even when nothing ran, since foreground running
            // may already have posted it under this id.
            manager.cancel(1312312)

            return Result.success()
        } else {
            startJobs()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo =
        ForegroundInfo(
            1312312,
            notificationManager.notificationBuilder.build(),
        )

    private suspend fun startJobs(): Result {
        Timber.d("Will start jobs")
        // Holds whatever the queue processor reports. If it reports nothing, it stays null and
        // startJobs returns success.
        val result = Ref.ObjectRef<Result>()
        withContext(Dispatchers.IO) {
            // The processor may set result.element while it runs; the worker reads it only after
            // this block returns.
            DownloadQueueProcessor(this@DownloadWorker, result).process()
        }

        // Downloads still queued after the run mean the queue was not drained. A plain success is
        // then reported as failure.
        val didStop = downloadLocalDataSource.downloadQueue().isNotEmpty()
        if (didStop) {
            // A retry or failure from the processor is kept as it is.
            if (result.element == Result.success()) {
                result.element = Result.failure()
            }
        }

        val manager = notificationManager.notificationManager
        manager.cancel(1312312)
        return result.element ?: Result.success()
    }
}
