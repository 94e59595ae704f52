/*
 * Builds the local user-books transaction handler, giving it the database itself alongside its
 * eight DAOs, plus the downloaded-edition service, the book-storage repository, the storage sync
 * and the legacy data sync service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domain.storage.BookStorageSync
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.FollowDao
import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.ReviewDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.sync.LocalUserBooksTransactionHandler

public object UserBooksModule_ProvideUserBooksBulkHandlerFactory {
  /**
   * The constructor order differs from this parameter list. The edition service, the storage
   * repository and the storage sync come first, then the DAOs in alphabetical order, then the
   * database and the legacy sync service. Keep both in step when you change dependencies.
   */
  @JvmStatic
  public fun provideUserBooksBulkHandler(module: UserBooksModule, userBooksDatabase: UserBooksDatabase, bookmarkDao:
      BookmarkDao, savedBookDao: SavedBookDao, ratingDao: RatingDao, reviewDao: ReviewDao,
      narrationRatingDao: NarrationRatingDao, readBookDao: ReadBookDao, finishedBookDao:
      FinishedBookDao, legacyDataSyncService: LegacyDataSyncService, followDao: FollowDao,
      bookStorageSync: BookStorageSync, downloadedEditionService: DownloadedEditionService,
      bookStorageRepository: BookStorageRepository): LocalUserBooksTransactionHandler =
      LocalUserBooksTransactionHandler(downloadedEditionService, bookStorageRepository,
      bookStorageSync, bookmarkDao, finishedBookDao, followDao, narrationRatingDao, ratingDao,
      readBookDao, reviewDao, savedBookDao, userBooksDatabase, legacyDataSyncService)
}
