/*
 * Assembles a LocalMyBooksRepository from two DAOs, a BookStorage, a LegacyDataSyncService and two
 * coroutine dispatchers. Each get call fetches every dependency from its own provider, so each
 * call yields a new repository.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.storage.BookStorage
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.repository.LocalMyBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

public class UserBooksModule_ProvideMyBooksRepositoryFactory(
  public val module: UserBooksModule,
  public val bookmarkDaoProvider: Provider<BookmarkDao>,
  public val savedBookDaoProvider: Provider<SavedBookDao>,
  public val bookStorageProvider: Provider<BookStorage>,
  public val dataSyncServiceProvider: Provider<LegacyDataSyncService>,
  public val defaultDispatcherProvider: Provider<CoroutineDispatcher>,
  public val ioDispatcherProvider: Provider<CoroutineDispatcher>,
) : Provider<LocalMyBooksRepository> {
  /**
   * Arguments are passed by position, so the default dispatcher must come before the IO
   * dispatcher; both have the type CoroutineDispatcher, so swapping them would still compile.
   */
  public override fun `get`(): LocalMyBooksRepository =
      LocalMyBooksRepository(bookmarkDaoProvider.`get`(), savedBookDaoProvider.`get`(),
      bookStorageProvider.`get`(), dataSyncServiceProvider.`get`(),
      defaultDispatcherProvider.`get`(), ioDispatcherProvider.`get`())
}
