/*
 * Models download state as not downloaded, downloading with an integer progress value, or
 * downloaded.
 */
package com.jalvolin.contextmenu.model.states

sealed class ContextMenuDownloadState {
    object NotDownloaded : ContextMenuDownloadState()
    data class Downloading(val progress: Int) : ContextMenuDownloadState()
    object Downloaded : ContextMenuDownloadState()
}
