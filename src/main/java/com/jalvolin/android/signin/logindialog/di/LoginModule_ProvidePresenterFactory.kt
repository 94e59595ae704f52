/*
 * Builds a LoginPresenter on each get call, taking the view from LoginModule and the auth, cache
 * clearing, market storage and legacy sync dependencies from their providers.
 */
package com.jalvolin.android.signin.logindialog.di

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.signin.logindialog.LoginPresenter
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import javax.inject.Provider

class LoginModule_ProvidePresenterFactory(
  private val module: LoginModule,
  private val authInteractorProvider: Provider<AuthInteractor>,
  private val clearCachesInteractorProvider: Provider<ClearCachesInteractor>,
  private val marketStorageProvider: Provider<MarketStorage>,
  private val legacyDataSyncServiceProvider: Provider<LegacyDataSyncService>
) : Provider<LoginPresenter> {
  /**
   * Providers are read in constructor order, and a new presenter with its own empty
   * CompositeDisposable is returned per call, so two calls give presenters that do not share login
   * subscriptions.
   */
  override fun `get`(): LoginPresenter {
    val authInteractor = authInteractorProvider.get()
    val clearCachesInteractor = clearCachesInteractorProvider.get()
    val marketStorage = marketStorageProvider.get()
    val legacyDataSyncService = legacyDataSyncServiceProvider.get()
    return LoginPresenter(
        module.view,
        authInteractor,
        clearCachesInteractor,
        marketStorage,
        legacyDataSyncService)
  }
}
