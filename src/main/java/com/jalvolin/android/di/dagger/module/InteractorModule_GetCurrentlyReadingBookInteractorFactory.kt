/*
 * Supplies a GetCurrentlyReadingBookInteractor, creating a fresh instance on each get() call and
 * wrapping the BookInteractorHelper its single provider hands back.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper
import com.jalvolin.android.domain.api.interactor.GetCurrentlyReadingBookInteractor
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_GetCurrentlyReadingBookInteractorFactory(
    val module: InteractorModule,
    val bookInteractorHelperProvider: Provider<BookInteractorHelper>,
) : Factory<GetCurrentlyReadingBookInteractor> {
  override fun get(): GetCurrentlyReadingBookInteractor {
    // Each call asks the provider again, so two interactors share a helper only if the provider
    // returns the same one.
    val interactor = GetCurrentlyReadingBookInteractor(bookInteractorHelperProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
