/*
 * Builds the debug settings storage on top of an injected SharedPreferences instance.
 */
package com.jalvolin.android.di.dagger.module

import android.content.SharedPreferences
import com.jalvolin.android.domain.api.storage.debugsettings.AppDebugSettingsStorage
import javax.inject.Provider

public class StorageModule_ProvideDebugSettingsStorageFactory(
  private val `module`: StorageModule,
  private val sharedPrefsProvider: Provider<SharedPreferences>,
) : Provider<AppDebugSettingsStorage> {
  override fun `get`(): AppDebugSettingsStorage {
    // Each call creates a new wrapper around the preferences the provider returns.
    val instance = AppDebugSettingsStorage(sharedPrefsProvider.get())
    return instance
  }
}
