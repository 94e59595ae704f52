/*
 * Turns an optional download file into the AudioBookDownload shown for it. A missing file gives
 * AudioBookDownload.EMPTY; otherwise the file's status picks a done, progress, queued or error
 * item state, paired with the file name.
 */
package app.download

import app.download.util.getDownloadStatus
import app.download.util.getMinimumProgressPercent
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile

class DownloadItemMapper(private val file: DownloadFile?) {
    fun map(): AudioBookDownload =
        if (file == null) {
            AudioBookDownload.EMPTY
        } else {
            // Progress and error items carry the file's minimum progress percent, and an error
            // stays retryable unless it is DownloadError.Fatal.
            val component = when (getDownloadStatus(file)) {
                is DownloadStatus.Finished -> DoneItemState
                is DownloadStatus.InProgress -> ProgressItemState(getMinimumProgressPercent(file))
                is DownloadStatus.Queued -> QueuedItemState
                is DownloadErrorState -> ErrorItemState(
                    progress = getMinimumProgressPercent(file),
                    isRetryable = file.error != DownloadError.Fatal
                )
            }
            AudioBookDownload(component, file.fileName)
        }

}
