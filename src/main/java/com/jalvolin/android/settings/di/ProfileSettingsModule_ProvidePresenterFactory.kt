/*
 * Supplies a ProfileSettingsPresenter on request by taking an AuthInteractor and a MarketStorage
 * from their providers and pairing them with the settings view held by ProfileSettingsModule.
 */
package com.jalvolin.android.settings.di

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.settings.ProfileSettingsPresenter
import javax.inject.Provider

class ProfileSettingsModule_ProvidePresenterFactory(
  private val module: ProfileSettingsModule,
  private val authInteractorProvider: Provider<AuthInteractor>,
  private val marketStorageProvider: Provider<MarketStorage>
) : Provider<ProfileSettingsPresenter> {
  /**
   * Each call reads both providers again and constructs a new presenter, and the providers decide
   * whether the interactor and storage are shared instances.
   */
  override fun `get`(): ProfileSettingsPresenter {
    val authInteractor = authInteractorProvider.get()
    val marketStorage = marketStorageProvider.get()
    return ProfileSettingsPresenter(module.settingsView, authInteractor, marketStorage)
  }
}
