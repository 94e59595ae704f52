/*
 * Supplies the home screen presenter on request. It builds a HomePresenter from the module's view
 * plus one value drawn from each of the eight injected providers: sync, tracking, auth, market
 * update, market storage, cache clearing, book API and I/O dispatcher.
 */
package com.jalvolin.android.home.di

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.domain.market.MarketUpdateService
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService
import com.jalvolin.android.home.presenter.HomeContract
import com.jalvolin.android.home.presenter.HomePresenter
import com.jalvolin.api.ApiBookApi
import com.jalvolin.userbooks.sync.LegacyDataSyncService

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher

public class `HomeModule_ProvidePresenter$app_releaseFactory`(
  private val module: HomeModule,
  private val dataSyncServiceProvider: Provider<LegacyDataSyncService>,
  private val trackingServiceProvider: Provider<JalvoLinTrackingService>,
  private val authInteractorProvider: Provider<AuthInteractor>,
  private val marketUpdateServiceProvider: Provider<MarketUpdateService>,
  private val marketStorageProvider: Provider<MarketStorage>,
  private val clearCachesInteractorProvider: Provider<ClearCachesInteractor>,
  private val apiBookApiProvider: Provider<ApiBookApi>,
  private val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Provider<HomeContract.Presenter> {
  /**
   * Each call builds a new HomePresenter and calls get() on every provider at that moment. This
   * class caches nothing, so whether dependencies are shared depends on the providers.
   */
  public override fun `get`(): HomeContract.Presenter {
    // Arguments follow HomePresenter's parameter order. Only the view comes from the module rather
    // than from a provider.
    return HomePresenter(module.view, dataSyncServiceProvider.get(), trackingServiceProvider.get(),
        authInteractorProvider.get(), marketUpdateServiceProvider.get(), marketStorageProvider.get(),
        clearCachesInteractorProvider.get(), apiBookApiProvider.get(), ioDispatcherProvider.get())
  }
}
