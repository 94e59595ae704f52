package com.jalvolin.contextmenu.model

/**
 * Download state of a book as the context menu's download and report-error sections show it.
 */
enum class DownloadStatus {
    NotDownloaded,
    FailedFetchingSourceUrl,
    DownloadFailed,
    Downloaded,
    Downloading,
    Unavailable,
}
