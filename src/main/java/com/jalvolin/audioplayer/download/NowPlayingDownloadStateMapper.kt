/*
 * Maps one now-playing asset to a LiveData of download changes for its isbn. Each distinct record
 * is paired via withPrevValue, and only entering or leaving Downloaded yields a change. Everything
 * else maps to null, which the handler filters out, and an asset without an isbn gets an empty
 * LiveData that emits nothing.
 */
package com.jalvolin.audioplayer.download

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.extensions.withPrevValue

import timber.log.Timber

class NowPlayingDownloadStateMapper(private val handler: AudioPlayerDownloadHandler) : Function<AudioAsset?, LiveData<AudioPlayerDownloadHandler.DownloadStateChange?>> {
    override fun apply(asset: AudioAsset?): LiveData<AudioPlayerDownloadHandler.DownloadStateChange?> {
        Timber.v("switchMap(nowPlayingAsset) emit isbn: ${asset?.isbn}")
        // distinctUntilChanged uses data class equality, so an identical repeat of state and file
        // name produces no new pair.
        return asset?.isbn?.let { isbn ->
            handler.audioPlayerDownloadState.getAudioDownload(isbn)
                .distinctUntilChanged()
                .withPrevValue()
                .map { pairOfDownloads ->
                    val oldState = pairOfDownloads.first
                    val newState = pairOfDownloads.second
                    // A change is only reported when the downloaded flag differs between the previous and the new value
                    when {
                        (oldState?.state is AudioDownloadState.Downloaded) == (newState?.state is AudioDownloadState.Downloaded) -> null
                        // Example: old Downloading(50.0), new Downloaded with file a.mp3 gives
                        // DownloadCompleted(a.mp3); an old value of null followed by Downloaded
                        // also counts as completed.
                        newState != null && newState.state is AudioDownloadState.Downloaded -> AudioPlayerDownloadHandler.DownloadStateChange.DownloadCompleted(newState.fileName)
                        // Reached when the old value was Downloaded and the new one is null or not
                        // Downloaded, e.g. Downloaded then NotDownloaded gives DownloadRemoved.
                        oldState?.state is AudioDownloadState.Downloaded -> AudioPlayerDownloadHandler.DownloadStateChange.DownloadRemoved
                        else -> null
                    }
                }
        } ?: MutableLiveData()
    }
}
