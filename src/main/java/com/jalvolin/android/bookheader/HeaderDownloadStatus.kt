package com.jalvolin.android.bookheader

/**
 * Download state shown by the header's download button; NotAvailable shows no button.
 */
enum class HeaderDownloadStatus {
    AllEditionsDownloaded,
    Downloading,
    EBookDownloaded,
    AudioBookDownloaded,
    NotDownloaded,
    NotAvailable,
}
