/*
 * Supplies a GetBookInteractor, building a new one on every get() call around the
 * BookInteractorHelper its provider returns at that moment.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_GetBookInteractorFactory(
    val module: InteractorModule,
    val bookInteractorHelperProvider: Provider<BookInteractorHelper>,
) : Factory<GetBookInteractor> {
  override fun get(): GetBookInteractor {
    // The helper is read from the provider at call time, not at construction of this factory.
    val interactor = GetBookInteractor(bookInteractorHelperProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
