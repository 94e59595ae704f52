/*
 * Constructs a LocalMyBooksRepository on every get() call from two DAOs, a BookStorage and a
 * CoroutineDispatcher taken from the matching providers; no instance is kept between calls.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.repository.LocalMyBooksRepository
import com.jalvolin.userbooks.storage.BookStorage
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher

public class UserBookModule_ProvideMyBooksRepositoryFactory(
  public val module: UserBookModule,
  public val bookmarkDaoProvider: Provider<BookmarkDao>,
  public val savedBookDaoProvider: Provider<SavedBookDao>,
  public val bookStorageProvider: Provider<BookStorage>,
  public val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Factory<LocalMyBooksRepository> {
  public override fun `get`(): LocalMyBooksRepository {
    // Provider values are fetched when get() runs, not when this factory is created, so a provider
    // that yields new objects gives each repository its own DAOs and storage.
    val _result = LocalMyBooksRepository(bookmarkDaoProvider.get(),
        savedBookDaoProvider.get(), bookStorageProvider.get(), ioDispatcherProvider.get())
    Preconditions.checkNotNull(_result, "Cannot return null from a non-@Nullable @Provides method")
    return _result
  }

}
