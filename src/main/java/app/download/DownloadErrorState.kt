/*
 * Wraps a DownloadError as a download status; toString prints it labelled Error.
 */
package app.download

import com.jalvolin.domainmodels.download.DownloadError

data class DownloadErrorState(val downloadError: DownloadError) : DownloadStatus() {
    override fun toString() = "Error(downloadError=$downloadError)"
}
