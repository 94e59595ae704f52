/*
 * Supplies the audio player download handler by wrapping the download state obtained from its
 * provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState

import javax.inject.Provider

class AudioPlayerModule_ProvideAudioPlayerDownloadHandlerFactory(
    val module: AudioPlayerModule,
    val audioPlayerDownloadStateProvider: Provider<AudioPlayerDownloadState>
) : Provider<AudioPlayerDownloadHandler> {
    /**
     * The handler is given only the download state, so changing the state binding changes what
     * this handler sees.
     */
    override fun get(): AudioPlayerDownloadHandler = AudioPlayerDownloadHandler(audioPlayerDownloadStateProvider.get())
}
