/*
 * Builds the remote bookmark fetcher on request: get() pulls an uncached bookmark service and a
 * user-books repository from their providers and wraps them in a new AppRemoteBookmarkFetcher.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.player.bookmark.AppRemoteBookmarkFetcher
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.service.UncachedBookmarkService
import javax.inject.Provider

class AudioPlayerModule_ProvideRemoteBookmarkFetcherFactory(
    @JvmField val module: AudioPlayerModule,
    @JvmField val uncachedBookmarkServiceProvider: Provider<UncachedBookmarkService>,
    @JvmField val userBooksRepositoryProvider: Provider<UserBooksRepository>
) : Provider<Any> {

    /**
     * Each call fetches both dependencies before it constructs a fresh fetcher, so if either
     * provider throws, no fetcher is created.
     */
    override fun get(): Any {
        val uncachedBookmarkService: UncachedBookmarkService = uncachedBookmarkServiceProvider.get()
        val userBooksRepository: UserBooksRepository = userBooksRepositoryProvider.get()
        return AppRemoteBookmarkFetcher(uncachedBookmarkService, userBooksRepository)
    }
}
