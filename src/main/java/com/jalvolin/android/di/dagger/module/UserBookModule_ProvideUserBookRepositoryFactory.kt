/*
 * Wires a DefaultUserBookRepository from five DAOs, a UserBooksService, a BookStorage and a
 * CoroutineDispatcher. Each get() call resolves all eight providers and constructs a new
 * repository. Two calls therefore return separate repository objects even when the underlying
 * providers hand back shared dependencies. This class caches nothing, so any sharing of the
 * repository itself is not decided here.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.repository.DefaultUserBookRepository
import com.jalvolin.userbooks.storage.BookStorage
import com.jalvolin.userbooks.sync.UserBooksService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher

public class UserBookModule_ProvideUserBookRepositoryFactory(
  public val module: UserBookModule,
  public val bookmarkDaoProvider: Provider<BookmarkDao>,
  public val savedBookDaoProvider: Provider<SavedBookDao>,
  public val ratingDaoProvider: Provider<RatingDao>,
  public val readBookDaoProvider: Provider<ReadBookDao>,
  public val finishedBookDaoProvider: Provider<FinishedBookDao>,
  public val serviceProvider: Provider<UserBooksService>,
  public val bookStorageProvider: Provider<BookStorage>,
  public val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Factory<DefaultUserBookRepository> {
  public override fun `get`(): DefaultUserBookRepository {
    // The UserBooksService value sits between the DAOs and the storage in the argument list,
    // matching the repository constructor's parameter order.
    val _result = DefaultUserBookRepository(bookmarkDaoProvider.get(),
        savedBookDaoProvider.get(), ratingDaoProvider.get(), readBookDaoProvider.get(),
        finishedBookDaoProvider.get(), serviceProvider.get(), bookStorageProvider.get(),
        ioDispatcherProvider.get())
    // Fails with NullPointerException and this message if the result were null.
    Preconditions.checkNotNull(_result, "Cannot return null from a non-@Nullable @Provides method")
    return _result
  }

}
