/*
 * Builds the cast player: get() resolves a cast manager, an error-message provider for cast
 * failures, a remote bookmark fetcher and an IO dispatcher, then hands them in that order to a new
 * CastPlayer.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.audioplayer.client.CastPlayer
import com.jalvolin.audioplayer.errormessage.CastPlayerErrorMessageProvider
import com.jalvolin.chromecast.CastManager
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class AudioPlayerModule_ProvidesCastPlayerFactory(
    @JvmField val module: AudioPlayerModule,
    @JvmField val castManagerProvider: Provider<CastManager>,
    @JvmField val errorMessageProvider: Provider<CastPlayerErrorMessageProvider>,
    @JvmField val remoteBookmarkFetcherProvider: Provider<RemoteBookmarkFetcher>,
    @JvmField val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Provider<Any> {

    /**
     * The locals are fetched in the same order as the constructor parameters, so a provider that
     * throws stops construction before the later ones are queried; each call yields a separate
     * CastPlayer.
     */
    override fun get(): Any {
        val castManager: CastManager = castManagerProvider.get()
        val errorMessage: CastPlayerErrorMessageProvider = errorMessageProvider.get()
        val remoteBookmarkFetcher: RemoteBookmarkFetcher = remoteBookmarkFetcherProvider.get()
        val ioDispatcher: CoroutineDispatcher = ioDispatcherProvider.get()
        return CastPlayer(castManager, errorMessage, remoteBookmarkFetcher, ioDispatcher)
    }
}
