/*
 * Adapts the download manager's stored record for one ISBN into the audio player's download model.
 * getAudioDownload observes the local data source for that ISBN and maps each emission, or its
 * absence, to an AudioDownload. It then drops repeated equal values, so observers are only
 * notified when the mapped result changes.
 */
package com.jalvolin.android.player.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.jalvolin.audioplayer.download.AudioDownload
import com.jalvolin.audioplayer.download.AudioDownloadState
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadQueueState
import com.jalvolin.downloadmanager.extensions.getPercentDownloaded
import com.jalvolin.downloadmanager.extensions.state

class AppAudioPlayerDownloadState(val downloadManager: DownloadManager) :
    AudioPlayerDownloadState {

    override fun getAudioDownload(isbn: String): LiveData<AudioDownload?> {
        val downloadLiveData: LiveData<AudioDownload?> =
            downloadManager.downloadLocalDataSource.liveByIsbn(isbn).map { downloadFile ->
                if (downloadFile != null) {
                    val state = downloadFile.state
                    // This `when` is used as an expression without an else branch, so it must
                    // cover every DownloadQueueState subtype. Adding a new subtype will not
                    // compile until it is mapped here.
                    val downloadState = when (state) {
                        is DownloadQueueState.Queued -> AudioDownloadState.Queued
                        is DownloadQueueState.Downloading -> AudioDownloadState.Downloading(downloadFile.getPercentDownloaded())
                        is DownloadQueueState.Downloaded -> AudioDownloadState.Downloaded
                        is DownloadQueueState.Error -> AudioDownloadState.Error(
                            downloadFile.getPercentDownloaded(),
                            isTemporary = downloadFile.error != DownloadError.Fatal
                        )
                    }

                    AudioDownload(
                        state = downloadState,
                        fileName = downloadFile.fileName
                    )
                } else {
                    AudioDownload(
                        state = AudioDownloadState.NotDownloaded,
                        fileName = ""
                    )
                }
            }
        // Equal AudioDownload values are compared with equals and suppressed, so repeated source
        // emissions with the same state, percent and file name reach no observer.
        return downloadLiveData.distinctUntilChanged()
    }

}
