/*
 * Turns a DownloadFile's progress and fileSize counters into percentages, a DownloadStatus, and
 * per-ISBN edition states. A zero fileSize marks a queued file, so both percentage functions check
 * it before dividing; downloadStatus feeds both list helpers.
 */
package app.download.util

import app.download.DownloadStatus
import timber.log.Timber
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.EditionDownloadState

val DOWNLOAD_IN_PROGRESS_MIN_PERCENTAGE = 1.0

/**
 * Returns the download progress in percent, but never less than [DOWNLOAD_IN_PROGRESS_MIN_PERCENTAGE],
 * also for files whose size is not known yet.
 */
fun DownloadFile.minimumProgressPercentage(): Double {
    if(this.fileSize == 0L) {
        return DOWNLOAD_IN_PROGRESS_MIN_PERCENTAGE
    }
    // Example: progress 5 of fileSize 1000 gives 0.5, which is raised to the 1.0 floor.
    val percentage = (this.progress * 100.0 / this.fileSize)
    return if (percentage < DOWNLOAD_IN_PROGRESS_MIN_PERCENTAGE) {
        DOWNLOAD_IN_PROGRESS_MIN_PERCENTAGE
    } else {
        percentage
    }
}

/**
 * No floor here: progress 5 of fileSize 1000 gives 0.5.
 */
fun DownloadFile.progressPercentage(): Double {
    if(this.fileSize == 0L) {
        return 0.0
    }
    return this.progress * 100.0 / this.fileSize
}

val DownloadFile.downloadStatus: DownloadStatus
    get() {
        // A set error wins over every size-based status.
        return this.error?.let { DownloadStatus.Error(this.error!!) }
            ?: when {
                // Checked first, so a file with zero size and zero progress counts as queued, not
                // downloaded.
                fileSize == 0L -> DownloadStatus.InQueue
                progress < fileSize -> DownloadStatus.InProgress
                progress == fileSize -> DownloadStatus.Downloaded
                else -> {
                    // Reached only when progress exceeds fileSize.
                    Timber.d("Invalid download state for DownloadFile $this")
                    DownloadStatus.Error(DownloadError.Fatal)
                }
            }
    }

fun List<DownloadFile>.filterInProgress(): ArrayList<DownloadFile> {
    return this.filterTo(ArrayList<DownloadFile>()) { (it.downloadStatus == DownloadStatus.InQueue || it.downloadStatus == DownloadStatus.InProgress ) }
}

fun List<DownloadFile>.toEditionDownloadStates(isbns: List<String>): ArrayList<EditionDownloadState> {
    // One state per ISBN, in the order given; the first matching file is used, and an ISBN with no
    // file or an errored file gives NotDownloaded.
    return isbns.mapTo(ArrayList<EditionDownloadState>(isbns.size)) { isbn ->
        val file = this.firstOrNull { it.isbn == isbn }
        EditionDownloadState(
            isbn = isbn,
            downloadState = when(file?.downloadStatus) {
                DownloadStatus.Downloaded -> DownloadState.Downloaded
                // Queued files report 0 percent; progress 333 of fileSize 1000 gives
                // Downloading(33) after toInt.
                DownloadStatus.InProgress,
                DownloadStatus.InQueue -> DownloadState.Downloading(file!!.progressPercentage().toInt())
                else -> DownloadState.NotDownloaded
            }
        )
    }
}
