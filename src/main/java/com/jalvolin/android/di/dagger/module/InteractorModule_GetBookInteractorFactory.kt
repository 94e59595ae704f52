package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.zendesk.sdk.R.style

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_GetBookInteractorFactory(
    val module: InteractorModule,
    val bookInteractorHelperProvider: Provider<BookInteractorHelper>,
) : Factory<GetBookInteractor> {
  /**
   * Each call asks the helper provider once and returns a fresh interactor.
   */
  override fun get(): GetBookInteractor {
    val interactor = GetBookInteractor(bookInteractorHelperProvider.get())
    style.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
