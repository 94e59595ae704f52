/*
 * Supplies an ApiLoginService that works with the legacy and reset-password APIs, user books,
 * downloads, legacy sync, market data, cache clearing, WorkManager, and the user-info, shared and
 * login storages. Each get call resolves eleven of its twelve providers at once and passes them
 * positionally in the constructor's order, so a new service is built every time.
 */
package com.jalvolin.android.di.dagger.module

import androidx.work.WorkManager

import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.impl.ApiLoginService
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.api.ResetPasswordApi
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService

import javax.inject.Provider

class ApiModule_ProvideLoginServiceFactory(
  val module: ApiModule,
  val legacyJalvolinApiProvider: Provider<LegacyJalvolinApi>,
  val resetPasswordApiProvider: Provider<ResetPasswordApi>,
  val userBooksRepositoryProvider: Provider<UserBooksRepository>,
  val audioPlayerProvider: Provider<JalvoLinAudioPlayer>,
  val downloadManagerProvider: Provider<DownloadManager>,
  val dataSyncServiceProvider: Provider<LegacyDataSyncService>,
  val marketStorageProvider: Provider<MarketStorage>,
  val clearCachesInteractorProvider: Provider<ClearCachesInteractor>,
  val workManagerProvider: Provider<WorkManager>,
  val userInfoStorageProvider: Provider<UserInfoStorage>,
  val sharedStorageProvider: Provider<SharedStorage>,
  val loginStorageProvider: Provider<LoginStorage>
) : Provider<ApiLoginService> {
  /**
   * Every provider except the audio player's is resolved here, in argument order, before the
   * constructor runs. If any of those get calls throws, no service is produced. No player is
   * obtained while the service is built, and when or how often its get is called is up to
   * ApiLoginService.
   */
  override fun get(): ApiLoginService {
    // The audio player is handed over as a provider, not as an instance.
    return ApiLoginService(legacyJalvolinApiProvider.get(), resetPasswordApiProvider.get(),
        userBooksRepositoryProvider.get(), audioPlayerProvider,
        downloadManagerProvider.get(), dataSyncServiceProvider.get(),
        marketStorageProvider.get(), clearCachesInteractorProvider.get(),
        workManagerProvider.get(), userInfoStorageProvider.get(), sharedStorageProvider.get(),
        loginStorageProvider.get())
  }
}
