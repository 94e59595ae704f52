/*
 * Builds the handler for book consumption actions. get() resolves six collaborators and passes
 * them to a new AppBookConsumptionActionHandler: the user-books repository, a JalvoLinAudioPlayer,
 * login storage, a consumption handler, debug-settings storage and a bookmark-sync service. The
 * factory keeps only providers, so each call constructs a separate handler and shares state only
 * through the instances those providers return.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.consumption.AppBookConsumptionActionHandler
import com.jalvolin.android.domain.api.storage.debugsettings.DebugSettingsStorage
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.consumption.ConsumptionHandler
import com.jalvolin.domain.service.SynchBookmarkService
import com.jalvolin.userbooks.repository.UserBooksRepository
import javax.inject.Provider

class ConsumptionModule_ProvideAppBookActionHandlerFactory(
    @JvmField val module: ConsumptionModule,
    @JvmField val userBooksRepositoryProvider: Provider<UserBooksRepository>,
    @JvmField val audioPlayerProvider: Provider<JalvoLinAudioPlayer>,
    @JvmField val loginStorageProvider: Provider<LoginStorage>,
    @JvmField val consumptionHandlerProvider: Provider<ConsumptionHandler>,
    @JvmField val debugSettingsStorageProvider: Provider<DebugSettingsStorage>,
    @JvmField val synchBookmarkServiceProvider: Provider<SynchBookmarkService>
) : Provider<Any> {
    /**
     * Every provider is queried before the constructor runs, so if one throws, the later
     * dependencies are never requested and no handler is created.
     */
    override fun get(): Any {
        val userBooksRepository: UserBooksRepository = userBooksRepositoryProvider.get()
        val audioPlayer: JalvoLinAudioPlayer = audioPlayerProvider.get()
        val loginStorage: LoginStorage = loginStorageProvider.get()
        val consumptionHandler: ConsumptionHandler = consumptionHandlerProvider.get()
        val debugSettingsStorage: DebugSettingsStorage = debugSettingsStorageProvider.get()
        val synchBookmarkService: SynchBookmarkService = synchBookmarkServiceProvider.get()
        // The player is requested as JalvoLinAudioPlayer, not AudioPlayer, so it resolves through
        // a different binding than the local and cast players. The arguments follow the order in
        // which the providers were fetched.
        return AppBookConsumptionActionHandler(userBooksRepository, audioPlayer, loginStorage, consumptionHandler, debugSettingsStorage, synchBookmarkService)
    }
}
