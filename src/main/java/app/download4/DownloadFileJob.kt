/*
 * Downloads one file through the worker's file downloader, passing a progress reporter and a stop
 * check that reads worker.isStopped each time the downloader calls it.
 */
package app.download4

import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.worker.DownloadProgressReporter
import com.jalvolin.downloadmanager.worker.DownloadWorker

class DownloadFileJob(
    private val worker: DownloadWorker,
    private val url: String,
    private val authHeaders: Map<String, String>?,
    private val downloadFile: DownloadFile
) {
    suspend fun run() {
        // A new reporter is made for each run, so its throttling starts fresh for every file.
        val progressReporter = DownloadProgressReporter(worker.downloadLocalDataSource)
        worker.fileDownloader.download(
            url = url,
            element = downloadFile,
            reporter = progressReporter,
            isStopped = { worker.isStopped }
        )
    }
}
