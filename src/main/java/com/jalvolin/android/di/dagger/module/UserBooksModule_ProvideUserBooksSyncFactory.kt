/*
 * Builds the UserBooksSync as a DefaultUserBooksSync that combines a transaction handler, login
 * storage, the legacy sync service and the API user-books service with a performance tracker.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.sync.ApiUserBooksService
import com.jalvolin.userbooks.sync.DefaultUserBooksSync
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.sync.UserBooksSync
import com.jalvolin.userbooks.sync.UserBooksTransactionHandler
import com.jalvolin.userbooks.sync.performance.UserBooksPerformanceTracker
import com.google.firebase.perf.FirebasePerformance
import javax.inject.Provider

/**
 * Four dependencies map by position onto DefaultUserBooksSync, so any reordering there must be
 * matched here.
 */
public class UserBooksModule_ProvideUserBooksSyncFactory(
  public val module: UserBooksModule,
  public val userBooksTransactionHandlerProvider: Provider<UserBooksTransactionHandler>,
  public val loginStorageProvider: Provider<LoginStorage>,
  public val dataSyncServiceProvider: Provider<LegacyDataSyncService>,
  public val apiUserBooksServiceProvider: Provider<ApiUserBooksService>,
) : Provider<UserBooksSync> {
  /**
   * Each call fetches the four injected dependencies again and creates a new
   * UserBooksPerformanceTracker around the FirebasePerformance instance from getInstance. That
   * instance is not injected, so it cannot be replaced through a provider.
   */
  public override fun `get`(): UserBooksSync =
      DefaultUserBooksSync(userBooksTransactionHandlerProvider.`get`(),
      loginStorageProvider.`get`(), dataSyncServiceProvider.`get`(),
      apiUserBooksServiceProvider.`get`(),
      UserBooksPerformanceTracker(FirebasePerformance.getInstance()))
}
