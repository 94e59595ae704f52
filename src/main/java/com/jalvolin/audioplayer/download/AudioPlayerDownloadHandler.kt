package com.jalvolin.audioplayer.download

class AudioPlayerDownloadHandler(val audioPlayerDownloadState: AudioPlayerDownloadState) {
    /**
     * Only moves into or out of Downloaded count; progress updates produce none.
     */
    sealed class DownloadStateChange {
        data class DownloadCompleted(val fileName: String) : DownloadStateChange()
        object DownloadRemoved : DownloadStateChange()
    }
}
