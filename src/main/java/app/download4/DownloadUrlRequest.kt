package app.download4

import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

class DownloadUrlRequest(
    private val worker: DownloadWorker,
    private val file: DownloadFile
) {
    /**
     * Returns the license on success. A failed fetch
     * throws its error, which the queue processor uses to decide whether to retry.
     */
    suspend fun run(): License {
        val licenseFetchResult = worker.bookLicenseRepository.fetchLicense(
            bookId = file.isbn
        )

        return when (licenseFetchResult) {
            is FetchSuccess -> licenseFetchResult.value
            is FetchFailure -> {
                throw licenseFetchResult.throwable
            }
        }
    }
}
