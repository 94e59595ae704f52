/*
 * Opens the app-private preferences file named for debug settings.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider

public class StorageModule_ProvideDebugSettingsSharedPreferencesFactory(
  private val `module`: StorageModule,
  private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
  override fun `get`(): SharedPreferences {
    // MODE_PRIVATE limits the file to this app, and the name must stay fixed for stored values to
    // be found again.
    val instance = contextProvider.get()
        .getSharedPreferences("jalvolin.com.debug_settings_prefs", Context.MODE_PRIVATE)
    return instance
  }
}
