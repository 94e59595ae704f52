package com.jalvolin.android.di.dagger.module

import androidx.work.WorkManager
import com.jalvolin.userbooks.sync.update.UserBooksUpdateWorkHandler
import com.google.android.gms.common.util.Base64Utils
import com.squareup.moshi.Moshi

public object UserBooksModule_ProvideUserBooksServiceFactory {
  /**
   * Each call builds a new handler from the given WorkManager and Moshi instances.
   */
  @JvmStatic
  public fun provideUserBooksService(module: Base64Utils, workManager: WorkManager, moshi: Moshi):
      UserBooksUpdateWorkHandler = UserBooksUpdateWorkHandler(workManager, moshi)
}
