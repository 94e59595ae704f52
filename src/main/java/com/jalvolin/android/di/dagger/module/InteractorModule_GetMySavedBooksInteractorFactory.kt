/*
 * Supplies a MyBooksInteractor, creating one on each get() call around the BookInteractorHelper
 * returned by helperProvider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_GetMySavedBooksInteractorFactory(
    val module: InteractorModule,
    val helperProvider: Provider<BookInteractorHelper>,
) : Factory<MyBooksInteractor> {
  override fun get(): MyBooksInteractor {
    // No instance is kept here, so repeated get() calls yield distinct interactors.
    val interactor = MyBooksInteractor(helperProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
