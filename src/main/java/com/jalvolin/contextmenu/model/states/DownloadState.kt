/*
 * Download statuses; only Downloading holds an integer progress, the other cases are singletons.
 */
package com.jalvolin.contextmenu.model.states

sealed class DownloadState {
    object NotDownloaded : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
    object Downloaded : DownloadState()
    object NotAvailableForDownload : DownloadState()
}
