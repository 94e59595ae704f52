/*
 * Supplies the app's audio player download state, built on the download manager from its provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.player.download.AppAudioPlayerDownloadState
import com.jalvolin.downloadmanager.DownloadManager

import javax.inject.Provider

class AudioPlayerModule_ProvideAudioPlayerDownloadStateFactory(
    val module: AudioPlayerModule,
    val downloadManagerProvider: Provider<DownloadManager>
) : Provider<AppAudioPlayerDownloadState> {
    /**
     * Each call wraps the download manager its provider returns in a new state object.
     */
    override fun get(): AppAudioPlayerDownloadState = AppAudioPlayerDownloadState(downloadManagerProvider.get())
}
