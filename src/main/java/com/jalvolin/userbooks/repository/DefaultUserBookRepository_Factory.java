/*
 * Builds DefaultUserBookRepository instances on request for Dagger. The constructor only stores
 * eight providers, and each call to get pulls one value from every provider and passes them, in a
 * fixed order, to the repository constructor. Nothing is cached here, so every get call creates a
 * new repository object.
 */
package com.jalvolin.userbooks.repository;

import com.jalvolin.userbooks.db.BookmarkDao;
import com.jalvolin.userbooks.db.FinishedBookDao;
import com.jalvolin.userbooks.db.RatingDao;
import com.jalvolin.userbooks.db.ReadBookDao;
import com.jalvolin.userbooks.db.SavedBookDao;
import com.jalvolin.userbooks.storage.BookStorage;
import com.jalvolin.userbooks.sync.UserBooksService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DefaultUserBookRepository_Factory implements Factory {
  public final Provider<BookmarkDao> bookmarkDaoProvider;

  public final Provider<SavedBookDao> savedBookDaoProvider;

  public final Provider<RatingDao> ratingDaoProvider;

  public final Provider<ReadBookDao> readBookDaoProvider;

  public final Provider<FinishedBookDao> finishedBookDaoProvider;

  public final Provider<UserBooksService> serviceProvider;

  public final Provider<BookStorage> bookStorageProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Providers are only stored, not called, so no dependency is obtained until get runs; their
  // order must match the repository constructor's parameter order used in get.
  public DefaultUserBookRepository_Factory(Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<SavedBookDao> savedBookDaoProvider, Provider<RatingDao> ratingDaoProvider,
      Provider<ReadBookDao> readBookDaoProvider, Provider<FinishedBookDao> finishedBookDaoProvider,
      Provider<UserBooksService> serviceProvider, Provider<BookStorage> bookStorageProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.savedBookDaoProvider = savedBookDaoProvider;
    this.ratingDaoProvider = ratingDaoProvider;
    this.readBookDaoProvider = readBookDaoProvider;
    this.finishedBookDaoProvider = finishedBookDaoProvider;
    this.serviceProvider = serviceProvider;
    this.bookStorageProvider = bookStorageProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public Object get() {
    // Java evaluates arguments left to right, so providers are queried in field order, and an
    // exception from any provider aborts construction and reaches the caller; the return type is
    // Object because Factory is implemented as a raw type.
    return new DefaultUserBookRepository(bookmarkDaoProvider.get(), savedBookDaoProvider.get(), ratingDaoProvider.get(), readBookDaoProvider.get(), finishedBookDaoProvider.get(), serviceProvider.get(), bookStorageProvider.get(), ioDispatcherProvider.get());
  }
}
