/*
 * Closed set of download states: only Downloading and Error carry progress, and Error also says
 * whether it is temporary.
 */
package com.jalvolin.audioplayer.download

sealed class AudioDownloadState {
    object Queued : AudioDownloadState()
    data class Downloading(val percentDownloaded: Double) : AudioDownloadState()
    data class Error(val percentDownloaded: Double, val isTemporary: Boolean) : AudioDownloadState()
    object Downloaded : AudioDownloadState()
    object NotDownloaded : AudioDownloadState()
}
