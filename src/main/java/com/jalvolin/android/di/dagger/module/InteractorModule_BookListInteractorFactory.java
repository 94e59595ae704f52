/*
 * Supplies a BookListInteractor built from the reading-history and read-books services. get() asks
 * the history provider first and the read-books provider second, and passes them to the
 * constructor in that order.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.api.interactor.BookListInteractor;
import com.jalvolin.android.domain.markasread.service.MyReadBooksService;
import com.jalvolin.android.domain.myhistory.service.MyHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorModule_BookListInteractorFactory implements Factory<BookListInteractor> {
  public final InteractorModule module;

  public final Provider<MyHistoryService> historyServiceProvider;

  public final Provider<MyReadBooksService> readBooksServiceProvider;

  public InteractorModule_BookListInteractorFactory(InteractorModule module,
      Provider<MyHistoryService> historyServiceProvider,
      Provider<MyReadBooksService> readBooksServiceProvider) {
    this.module = module;
    this.historyServiceProvider = historyServiceProvider;
    this.readBooksServiceProvider = readBooksServiceProvider;
  }

  @Override
  public BookListInteractor get() {
    // Each call yields a separate interactor, and both services are fetched from their providers
    // every time, so any sharing depends on how those providers are scoped.
    BookListInteractor interactor = new BookListInteractor(historyServiceProvider.get(), readBooksServiceProvider.get());
    return Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
