/*
 * Supplies LocalStorageSyncPersister instances by combining a remote ApiBookApi with five local
 * DAOs and a BookStorage. get() reads each of the seven providers once per call and constructs a
 * new persister from them. The class holds only the providers and the module reference, so it
 * keeps no state of its own between calls.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.ApiBookApi
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.storage.BookStorage
import com.jalvolin.userbooks.sync.LocalStorageSyncPersister
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

public class UserBookModule_ProvideStorageSyncPersisterFactory(
  public val module: UserBookModule,
  public val bookApiProvider: Provider<ApiBookApi>,
  public val bookmarkDaoProvider: Provider<BookmarkDao>,
  public val savedBookDaoProvider: Provider<SavedBookDao>,
  public val ratingDaoProvider: Provider<RatingDao>,
  public val readBookDaoProvider: Provider<ReadBookDao>,
  public val finishedBookDaoProvider: Provider<FinishedBookDao>,
  public val bookStorageProvider: Provider<BookStorage>
) : Factory<LocalStorageSyncPersister> {
  public override fun `get`(): LocalStorageSyncPersister {
    // Arguments must stay in the persister's constructor order: book API first, then the bookmark,
    // saved, rating, read and finished DAOs, then storage.
    val _result = LocalStorageSyncPersister(bookApiProvider.get(),
        bookmarkDaoProvider.get(), savedBookDaoProvider.get(), ratingDaoProvider.get(),
        readBookDaoProvider.get(), finishedBookDaoProvider.get(), bookStorageProvider.get())
    Preconditions.checkNotNull(_result, "Cannot return null from a non-@Nullable @Provides method")
    return _result
  }

}
