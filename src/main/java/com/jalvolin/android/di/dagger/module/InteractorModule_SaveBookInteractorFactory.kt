/*
 * Supplies a SaveBookInteractor, constructing a fresh one per get() call from the
 * BookInteractorHelper that helperProvider returns.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_SaveBookInteractorFactory(
    val module: InteractorModule,
    val helperProvider: Provider<BookInteractorHelper>,
) : Factory<SaveBookInteractor> {
  override fun get(): SaveBookInteractor {
    // The helper is fetched anew from the provider each time this method runs.
    val interactor = SaveBookInteractor(helperProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
