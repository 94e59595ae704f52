/*
 * Passes download progress to the local data source, but skips a call whose whole-number
 * percentage equals the last one written, unless the download is complete.
 */
package com.jalvolin.downloadmanager.worker

import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import timber.log.Timber

class DownloadProgressReporter(
    val downloadLocalDataSource: DownloadLocalDataSource,
) {
    /**
     * -1 makes the first call always write. One value is kept for the whole instance, not one per
     * taskId.
     */
    private var lastReportedProgressPercent: Int = -1

    suspend fun updateProgress(
        taskId: String,
        totalBytesRead: Long,
        contentLength: Long,
    ) {
        // For example, 250 of 1000 bytes gives 25, since the fraction is truncated. A content
        // length of 0 gives NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
        val downloadProgressPercent = (totalBytesRead * 100.0 / contentLength).toInt()
        val isDownloadCompleted = totalBytesRead == contentLength

        if (downloadProgressPercent == lastReportedProgressPercent && !isDownloadCompleted) {
            return
        }

        Timber.v(
            "Download percentage updated for " +
                "$taskId to: $downloadProgressPercent, isDownloadCompleted: $isDownloadCompleted",
        )

        lastReportedProgressPercent = downloadProgressPercent

        downloadLocalDataSource.updateProgress(
            isbn = taskId,
            totalDownloaded = totalBytesRead,
            filesize = contentLength,
        )
    }
}
