package com.jalvolin.downloadmanager.worker

import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.download.DownloadManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import logging.Logger2
import app.bookstate.BookNotifier
import persistence.DownloadLocalDataSource
import app.book.repository.ChapterRepository
import app.book.repository.LicenseRepository

class DownloadWorker(
    context: Context,
    params: WorkerParameters,
    private val downloadManager: DownloadManagerImpl,
    private val downloadLocalDataSource: DownloadLocalDataSource,
    private val notificationManager: BookNotifier,
    private val bookLicenseRepository: LicenseRepository,
    private val chaptersRepository: ChapterRepository,
    private val fileDownloader: FileDownloader,
) : CoroutineWorker(context, params) {
    /**
     * Checks the queue off the main thread first. With nothing queued, the worker succeeds at once
     * and removes any leftover foreground notification.
     */
    override suspend fun doWork(): Result {
        val hasDownloadQueues =
            withContext(Dispatchers.IO) {
                downloadLocalDataSource.hasQueuedDownloads()
            }

        return if (!hasDownloadQueues) {
            Logger2.log("Will return instantly due to no queued downloads")
            val manager =
                notificationManager.systemNotificationManager as NotificationManager
            // This id must match the one in getForegroundInfo, or the notification stays on
            // screen.
            manager.cancel(1312312)

            return Result.success()
        } else {
            startJobs()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo =
        ForegroundInfo(
            1312312,
            notificationManager.notificationBuilder.value.build(),
        )

    private suspend fun startJobs(): Result {
        Logger2.log("Will start jobs")
        // Holds whatever runJobs reports. If the callback never fires, it stays null and startJobs
        // returns success.
        val result = Ref.ObjectRef<Result>()
        withContext(Dispatchers.IO) {
            DownloadQueueWorker(
                downloadManager = downloadManager,
                downloadLocalDataSource = downloadLocalDataSource,
                notificationManager = notificationManager,
                bookLicenseRepository = bookLicenseRepository,
                chaptersRepository = chaptersRepository,
                fileDownloader = fileDownloader,
                startAfterDownloadedUUID2 = null,
            ).runJobs { j -> result.element = j }
        }

        // Downloads still stored after runJobs mean the queue was not drained. A plain success is
        // then reported as failure.
        val didStop = downloadLocalDataSource.fetchDownloads().isNotEmpty()
        if (didStop) {
            // Only a success equal to Result.success(), i.e. one with empty output data, is turned
            // into a failure.
            if (result.element == Result.success()) {
                result.element = Result.failure()
            }
        }

        val manager =
            notificationManager.systemNotificationManager as NotificationManager
        // Same id as getForegroundInfo. It is cleared whatever the result.
        manager.cancel(1312312)
        return result.element ?: Result.success()
    }
}
