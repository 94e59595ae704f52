package com.jalvolin.downloadmanager.ui.downloadbar

import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.getPercentDownloaded

/**
 * Maps the download manager's lists to the values of the download bar's state.
 */
object DownloadBarMappers {
    val toIsActive: (List<DownloadFile>) -> Boolean = { files -> files.isNotEmpty() }

    val toDownloadedCount: (List<DownloadFile>) -> Int = { files -> files.size }

    /** The current file's progress in percent (0 to 100), as the bar's drawable fills it. */
    val toProgressFraction: (DownloadFile?) -> Double = { file -> file?.getPercentDownloaded() ?: 0.0 }

    val toTotalCount: (List<DownloadFile>) -> Int = { files -> files.size }
}
