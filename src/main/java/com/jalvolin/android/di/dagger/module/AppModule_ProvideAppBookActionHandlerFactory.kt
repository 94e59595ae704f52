/*
 * Builds the app book action handler from the audio player, download manager, user books
 * repository and update service, each fetched from its provider before construction.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.AppBookActionHandler
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.UserBooksUpdateService

import javax.inject.Provider

class AppModule_ProvideAppBookActionHandlerFactory(
    val module: AppModule,
    val audioPlayerProvider: Provider<JalvoLinAudioPlayer>,
    val downloadManagerProvider: Provider<DownloadManager>,
    val userBooksRepositoryProvider: Provider<UserBooksRepository>,
    val userBooksUpdateServiceProvider: Provider<UserBooksUpdateService>
) : Provider<AppBookActionHandler> {
    /**
     * Providers are resolved in the order audio player, download manager, repository, update
     * service, while the constructor takes the audio player last.
     */
    override fun get(): AppBookActionHandler {
        val audioPlayer = audioPlayerProvider.get()
        val downloadManager = downloadManagerProvider.get()
        val userBooksRepository = userBooksRepositoryProvider.get()
        val userBooksUpdateService = userBooksUpdateServiceProvider.get()
        // The local names make the reordering explicit: download manager first and audio player
        // last, as the constructor expects, so keep this order when editing.
        return AppBookActionHandler(downloadManager, userBooksRepository, userBooksUpdateService, audioPlayer)
    }
}
