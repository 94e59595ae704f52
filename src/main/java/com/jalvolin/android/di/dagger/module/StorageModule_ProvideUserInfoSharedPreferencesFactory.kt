/*
 * Opens the app-private preferences file named for user info.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider

public class StorageModule_ProvideUserInfoSharedPreferencesFactory(
  private val `module`: StorageModule,
  private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
  override fun `get`(): SharedPreferences {
    // A different name points to a different file, so values saved under the old name would no
    // longer be read.
    val instance = contextProvider.get()
        .getSharedPreferences("jalvolin.com.user_info_prefs", Context.MODE_PRIVATE)
    return instance
  }
}
