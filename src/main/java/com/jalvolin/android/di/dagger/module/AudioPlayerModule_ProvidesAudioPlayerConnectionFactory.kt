package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.api.BookSessionApi
import com.jalvolin.audioplayer.client.AudioPlayerMediaConnection
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class AudioPlayerModule_ProvidesAudioPlayerConnectionFactory(
    @JvmField val module: AudioPlayerModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val ioDispatcherProvider: Provider<CoroutineDispatcher>,
    @JvmField val bookSessionApiProvider: Provider<BookSessionApi>,
    @JvmField val audioPlayerDownloadHandlerProvider: Provider<AudioPlayerDownloadHandler>
) : Provider<Any> {

    /**
     * Each call returns a new AudioPlayerMediaConnection, so a single shared connection depends on
     * the binding's scope. If any of the four providers throws, nothing is created.
     */
    override fun get(): Any {
        val context: Context = contextProvider.get()
        val ioDispatcher: CoroutineDispatcher = ioDispatcherProvider.get()
        val bookSessionApi: BookSessionApi = bookSessionApiProvider.get()
        val audioPlayerDownloadHandler: AudioPlayerDownloadHandler = audioPlayerDownloadHandlerProvider.get()
        return AudioPlayerMediaConnection(context, ioDispatcher, bookSessionApi, audioPlayerDownloadHandler)
    }
}
