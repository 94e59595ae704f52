/*
 * Creates the app market storage directly from an Android Context rather than from an injected
 * preferences instance.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.domain.api.storage.market.AppMarketStorage
import javax.inject.Provider

public class StorageModule_ProvideMarketStorageFactory(
  private val `module`: StorageModule,
  private val contextProvider: Provider<Context>,
) : Provider<AppMarketStorage> {
  override fun `get`(): AppMarketStorage {
    // Each call builds a new storage object from the Context the provider returns.
    val instance = AppMarketStorage(contextProvider.get())
    return instance
  }
}
