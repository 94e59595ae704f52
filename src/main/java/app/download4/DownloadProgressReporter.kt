/*
 * Limits progress writes to the local store to one for each change of whole percent, plus a write
 * when the downloaded bytes equal the file size.
 */
package app.download4

import persistence.DownloadLocalDataSource
import timber.log.Timber

class DownloadProgressReporter(
    private val localDataSource: DownloadLocalDataSource
) {
    /**
     * Starts at -1 so that the first call with non-negative bytes writes; the value lives only as
     * long as this reporter.
     */
    private var lastPercent = -1

    suspend fun updateProgress(isbn: String, downloadedBytes: Long, fileSize: Long) {
        // For example, 512 of 2048 bytes gives 25.0 and then 25; truncation keeps 99.9% at 99
        // until the download completes.
        val percentage = ((downloadedBytes * 100.0) / fileSize).toInt()
        val isPercentageChanged = percentage != lastPercent
        val isDownloadCompleted = downloadedBytes == fileSize

        // Only write when the whole percentage moved or the download finished
        if (isPercentageChanged || isDownloadCompleted) {
            Timber.i(
                "Download percentage updated for $isbn to: $percentage, isDownloadCompleted: $isDownloadCompleted"
            )
            lastPercent = percentage
            localDataSource.updateBookAndDownloadStatus(
                isbn = isbn,
                downloadedBytes = downloadedBytes,
                totalBytes = fileSize
            )
        }
    }
}
