package app.download4

import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.worker.DownloadWorker
import fetch.FetchFailure
import fetch.FetchSuccess

class DownloadUrlRequest(
    private val worker: DownloadWorker,
    private val file: DownloadFile
) {
    /**
     * Returns the license on success and refreshes the chapters for the ISBN first. A failed fetch
     * throws its error, which the queue processor uses to decide whether to retry.
     */
    suspend fun run(): License {
        val licenseFetchResult = worker.bookLicenseRepository.requestAndGetLicense(
            isbn = file.isbn
        )

        return when (licenseFetchResult) {
            is FetchSuccess -> {
                worker.chaptersRepository.refreshChapters(file.isbn)
                licenseFetchResult.data
            }
            is FetchFailure -> {
                throw licenseFetchResult.error
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
