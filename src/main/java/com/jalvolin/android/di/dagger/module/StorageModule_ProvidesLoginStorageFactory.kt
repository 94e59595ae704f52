/*
 * Returns AppSharedStorage under the login storage binding by handing on what the shared storage
 * provider gives.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.storage.AppSharedStorage
import javax.inject.Provider

public class StorageModule_ProvidesLoginStorageFactory(
  private val `module`: StorageModule,
  private val appSharedStorageProvider: Provider<AppSharedStorage>,
) : Provider<AppSharedStorage> {
  override fun `get`(): AppSharedStorage {
    // Nothing new is built here, and the result is the upstream provider's value.
    val instance = appSharedStorageProvider.get()
    return instance
  }
}
