/*
 * Passes AppSharedStorage straight through from its provider without building or wrapping
 * anything.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.storage.AppSharedStorage
import javax.inject.Provider

public class StorageModule_ProvidesSharedStorageFactory(
  private val `module`: StorageModule,
  private val appSharedStorageProvider: Provider<AppSharedStorage>,
) : Provider<AppSharedStorage> {
  override fun `get`(): AppSharedStorage {
    // Whether callers share one instance depends only on the upstream provider.
    val instance = appSharedStorageProvider.get()
    return instance
  }
}
