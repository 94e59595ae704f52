/*
 * Builds a new UserBooksUpdateWorkHandler on each call from the given WorkManager and Moshi
 * instance, and returns it from the user-books service provider.
 */
package com.jalvolin.android.di.dagger.module

import androidx.work.WorkManager
import com.jalvolin.userbooks.sync.update.UserBooksUpdateWorkHandler
import com.squareup.moshi.Moshi

public object UserBooksModule_ProvideUserBooksServiceFactory {
  @JvmStatic
  public fun provideUserBooksService(module: UserBooksModule, workManager: WorkManager, moshi: Moshi):
      UserBooksUpdateWorkHandler = UserBooksUpdateWorkHandler(workManager, moshi)
}
