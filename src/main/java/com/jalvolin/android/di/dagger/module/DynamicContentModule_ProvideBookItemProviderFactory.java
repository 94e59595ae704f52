/*
 * Supplies an Object built from three user-data services: ratings, reading history and read books.
 * get() fetches them in that order and returns a new
 * DynamicContentModule$provideBookItemProvider$1 built from them.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.markasread.service.MyReadBooksService;
import com.jalvolin.android.domain.myhistory.service.MyHistoryService;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DynamicContentModule_ProvideBookItemProviderFactory implements Factory<Object> {
  public final DynamicContentModule module;

  public final Provider<MyRatingsService> myRatingsServiceProvider;

  public final Provider<MyHistoryService> myHistoryServiceProvider;

  public final Provider<MyReadBooksService> myReadBooksServiceProvider;

  public DynamicContentModule_ProvideBookItemProviderFactory(DynamicContentModule module,
      Provider<MyRatingsService> myRatingsServiceProvider,
      Provider<MyHistoryService> myHistoryServiceProvider,
      Provider<MyReadBooksService> myReadBooksServiceProvider) {
    this.module = module;
    this.myRatingsServiceProvider = myRatingsServiceProvider;
    this.myHistoryServiceProvider = myHistoryServiceProvider;
    this.myReadBooksServiceProvider = myReadBooksServiceProvider;
  }

  @Override
  public Object get() {
    // This fetch order decides which provider runs first, independent of the argument order used
    // below.
    MyRatingsService myRatingsService = myRatingsServiceProvider.get();
    MyHistoryService myHistoryService = myHistoryServiceProvider.get();
    MyReadBooksService myReadBooksService = myReadBooksServiceProvider.get();
    // The constructor takes the services in reverse of the fetch order: read books first, history
    // second, ratings last; swapping them would hand a service to the wrong parameter.
    DynamicContentModule$provideBookItemProvider$1 provider = new DynamicContentModule$provideBookItemProvider$1(
        myReadBooksService, myHistoryService, myRatingsService);
    return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
  }
}
