/*
 * Turns the now-playing asset into download changes and routes each one to one of two callbacks.
 * The asset LiveData is switch-mapped to the current asset's changes, turned into a flow, stripped
 * of nulls and collected by DownloadStateCollector.
 */
package com.jalvolin.audioplayer.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import com.jalvolin.audioplayer.ui.AudioAsset
import kotlinx.coroutines.flow.filterNotNull

class AudioPlayerDownloadHandler(val audioPlayerDownloadState: AudioPlayerDownloadState) {
    sealed class DownloadStateChange {
        data class DownloadCompleted(val fileName: String) : DownloadStateChange()
        object DownloadRemoved : DownloadStateChange()
    }

    suspend fun monitorCurrentlyPlayingDownloadState(
        nowPlayingAsset: LiveData<AudioAsset?>,
        onBookDownloaded: (fileName: String) -> Unit,
        onDownloadedBookRemoved: () -> Unit,
    ) {
        // A fresh mapper is built per call around this handler so it can reach
        // audioPlayerDownloadState; switchMap drops the previous asset's source whenever the asset
        // changes.
        nowPlayingAsset.switchMap(NowPlayingDownloadStateMapper(this)::apply)
            .asFlow()
            .filterNotNull()
            .collect(DownloadStateCollector(onDownloadedBookRemoved, onBookDownloaded))
    }
}
