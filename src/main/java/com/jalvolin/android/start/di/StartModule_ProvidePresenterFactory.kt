/*
 * Builds a StartPresenter on demand from the module's view and one instance pulled from each
 * injected provider.
 */
package com.jalvolin.android.start.di

import com.jalvolin.android.api.DataSyncService
import com.jalvolin.android.common.device.DeviceInfo
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.GetMyHistoryInteractor
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor
import com.jalvolin.android.start.presenter.StartPresenter

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class `StartModule_ProvidePresenter$app_releaseFactory`(val `module`: StartModule, val dataSyncServiceProvider: Provider<DataSyncService>, val authInteractorProvider: Provider<AuthInteractor>, val deviceInfoProvider: Provider<DeviceInfo>, val saveBookInteractorProvider: Provider<SaveBookInteractor>, val interactorProvider: Provider<GetMyHistoryInteractor>) : Factory<StartPresenter> {

  public override fun get(): StartPresenter {
    // Every call to get() asks each provider again, so whether dependencies are shared depends on
    // how those providers are scoped.
    val presenter = StartPresenter(module.view, dataSyncServiceProvider.get(), authInteractorProvider.get(),
        deviceInfoProvider.get(), saveBookInteractorProvider.get(), interactorProvider.get())
    // A Kotlin constructor result cannot be null, so this check only meets the Factory contract
    // and returns the same presenter.
    return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method")
  }
}
