/*
 * Supplies a StopConsumingBookInteractor, building a new one on each get() call from five
 * providers. They supply the bookmarks service, a SaveBookInteractor, the history service, the
 * BookRepository and the application object. The SaveBookInteractor comes through a provider like
 * the services, so this factory depends on another interactor as well as on services.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import com.jalvolin.bookrepository.BookRepository
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_StopConsumingBookInteractorFactory(
    val module: InteractorModule,
    val bookmarksServiceProvider: Provider<MyBookmarksService>,
    val saveBookInteractorProvider: Provider<SaveBookInteractor>,
    val historyServiceProvider: Provider<MyHistoryService>,
    val bookRepositoryProvider: Provider<BookRepository>,
    val contextProvider: Provider<JalvoLinApplication>,
) : Factory<StopConsumingBookInteractor> {
  override fun get(): StopConsumingBookInteractor {
    // The providers are evaluated in argument order, bookmarks first and application last; if one
    // throws, the later ones are not asked and nothing is constructed.
    val interactor = StopConsumingBookInteractor(
        bookmarksServiceProvider.get(),
        saveBookInteractorProvider.get(),
        historyServiceProvider.get(),
        bookRepositoryProvider.get(),
        contextProvider.get(),
    )
    // Throws NullPointerException carrying this message when the value is null.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
