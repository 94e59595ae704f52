/*
 * Assembles DefaultUserBooksRepository from the transaction handler, eight DAOs, the update
 * service, the book-storage repository and a coroutine dispatcher that is named for IO work, and
 * passes all of them straight to the constructor.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.FollowDao
import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.ReviewDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.repository.DefaultUserBooksRepository
import com.jalvolin.userbooks.sync.UserBooksTransactionHandler
import com.jalvolin.userbooks.sync.update.UserBooksUpdateService
import kotlinx.coroutines.CoroutineDispatcher

public object UserBooksModule_ProvideUserBookRepositoryFactory {
  /**
   * The constructor receives these values in a different order from this parameter list: the
   * storage repository first, then the DAOs in alphabetical order, then the handler, the update
   * service and the dispatcher. Edit both lists together when you add or remove a dependency.
   */
  @JvmStatic
  public fun provideUserBookRepository(module: UserBooksModule,
      userBooksTransactionHandler: UserBooksTransactionHandler,
      bookmarkDao: BookmarkDao, savedBookDao: SavedBookDao, ratingDao: RatingDao,
      narrationRatingDao: NarrationRatingDao, readBookDao: ReadBookDao, reviewDao: ReviewDao,
      followDao: FollowDao, finishedBookDao: FinishedBookDao,
      userBooksUpdateService: UserBooksUpdateService,
      bookStorageRepository: BookStorageRepository, ioDispatcher: CoroutineDispatcher):
      DefaultUserBooksRepository =
      DefaultUserBooksRepository(bookStorageRepository, bookmarkDao, finishedBookDao, followDao,
      narrationRatingDao, ratingDao, readBookDao, reviewDao, savedBookDao, userBooksTransactionHandler,
      userBooksUpdateService, ioDispatcher)
}
