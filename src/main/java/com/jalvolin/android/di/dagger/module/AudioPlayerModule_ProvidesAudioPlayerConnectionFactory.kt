/*
 * Creates the audio player's media connection from a Context, an IO dispatcher and a session data
 * source, plus three player-side collaborators: a download handler, a progress-reporting handler
 * and a remote bookmark fetcher. get() resolves all six and passes them by position to
 * AudioPlayerMediaConnection. The factory keeps nothing but the providers themselves.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.audioplayer.client.AudioPlayerMediaConnection
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import com.jalvolin.audioplayer.consumption.AudioProgressReportingHandler
import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class AudioPlayerModule_ProvidesAudioPlayerConnectionFactory(
    @JvmField val module: AudioPlayerModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val ioDispatcherProvider: Provider<CoroutineDispatcher>,
    @JvmField val sessionDataSourceProvider: Provider<ApiSessionRemoteDataSource>,
    @JvmField val audioPlayerDownloadHandlerProvider: Provider<AudioPlayerDownloadHandler>,
    @JvmField val audioProgressReportingHandlerProvider: Provider<AudioProgressReportingHandler>,
    @JvmField val remoteBookmarkFetcherProvider: Provider<RemoteBookmarkFetcher>
) : Provider<Any> {

    /**
     * Each call returns a new AudioPlayerMediaConnection, so a single shared connection depends on
     * the binding's scope. If any of the six providers throws, nothing is created.
     */
    override fun get(): Any {
        // The first four dependencies are bound to locals and the last two are fetched inside the
        // argument list. Kotlin evaluates arguments left to right, so the providers are still
        // queried in constructor order.
        val context: Context = contextProvider.get()
        val ioDispatcher: CoroutineDispatcher = ioDispatcherProvider.get()
        val sessionDataSource: ApiSessionRemoteDataSource = sessionDataSourceProvider.get()
        val audioPlayerDownloadHandler: AudioPlayerDownloadHandler = audioPlayerDownloadHandlerProvider.get()
        return AudioPlayerMediaConnection(
            context,
            ioDispatcher,
            sessionDataSource,
            audioPlayerDownloadHandler,
            audioProgressReportingHandlerProvider.get(),
            remoteBookmarkFetcherProvider.get(),
        )
    }
}
