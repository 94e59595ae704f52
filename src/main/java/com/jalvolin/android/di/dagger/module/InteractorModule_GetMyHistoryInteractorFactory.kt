/*
 * Supplies a GetMyHistoryInteractor, constructing a new one per get() call from the
 * BookInteractorHelper supplied by its provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper
import com.jalvolin.android.domain.api.interactor.GetMyHistoryInteractor
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_GetMyHistoryInteractorFactory(
    val module: InteractorModule,
    val bookInteractorHelperProvider: Provider<BookInteractorHelper>,
) : Factory<GetMyHistoryInteractor> {
  override fun get(): GetMyHistoryInteractor {
    // The helper is taken from the provider on every call rather than cached in this factory.
    val interactor = GetMyHistoryInteractor(bookInteractorHelperProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
