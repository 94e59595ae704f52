/*
 * Models a download's lifecycle: queued, downloading, downloaded, or failed with an error kind.
 */
package com.jalvolin.downloadmanager.db

sealed class DownloadState {
    object Queued : DownloadState()
    object Downloading : DownloadState()
    object Downloaded : DownloadState()
    data class Error(val downloadError: DownloadError) : DownloadState()
}
