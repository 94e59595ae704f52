/*
 * Supplies a LocationMarketInteractor, building a new one on each get() call from the application
 * object and a LocationService, both read from their providers.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.domain.api.interactor.LocationMarketInteractor
import com.jalvolin.android.domain.location.service.LocationService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_LocationMarketInteractorFactory(
    val module: InteractorModule,
    val contextProvider: Provider<JalvoLinApplication>,
    val serviceProvider: Provider<LocationService>,
) : Factory<LocationMarketInteractor> {
  override fun get(): LocationMarketInteractor {
    // The application goes first and the location service second; the constructor takes them in
    // that order, and each provider is queried once per call.
    val interactor = LocationMarketInteractor(contextProvider.get(), serviceProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
