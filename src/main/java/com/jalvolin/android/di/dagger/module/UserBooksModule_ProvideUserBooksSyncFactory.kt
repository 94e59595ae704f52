package com.jalvolin.android.di.dagger.module

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.storage.BookStorage
import com.jalvolin.domain.storage.BookStorageSync
import com.jalvolin.userbooks.sync.ApiUserBooksService
import com.jalvolin.userbooks.sync.DefaultUserBooksSync
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.sync.UserBooksBulkHandler
import com.jalvolin.userbooks.sync.performance.UserBooksPerformanceTracker
import com.google.firebase.perf.FirebasePerformance
import javax.inject.Provider

/**
 * Seven dependencies map by position onto DefaultUserBooksSync, so any reordering there must be
 * matched here.
 */
public class UserBooksModule_ProvideUserBooksSyncFactory(
  public val module: UserBooksModule,
  public val userBooksBulkHandlerProvider: Provider<UserBooksBulkHandler>,
  public val bookStorageProvider: Provider<BookStorage>,
  public val loginStorageProvider: Provider<LoginStorage>,
  public val bookStorageSyncProvider: Provider<BookStorageSync>,
  public val downloadedEditionServiceProvider: Provider<DownloadedEditionService>,
  public val dataSyncServiceProvider: Provider<LegacyDataSyncService>,
  public val apiUserBooksServiceProvider: Provider<ApiUserBooksService>,
) : Provider<DefaultUserBooksSync> {
  /**
   * The tracker is built from FirebasePerformance.getInstance() rather than injected, so no
   * provider can replace it, and each call creates a new tracker.
   */
  public override fun `get`(): DefaultUserBooksSync =
      DefaultUserBooksSync(userBooksBulkHandlerProvider.`get`(), bookStorageProvider.`get`(),
      loginStorageProvider.`get`(), bookStorageSyncProvider.`get`(),
      downloadedEditionServiceProvider.`get`(), dataSyncServiceProvider.`get`(),
      apiUserBooksServiceProvider.`get`(),
      UserBooksPerformanceTracker(FirebasePerformance.getInstance()))
}
