/*
 * Opens the app-private preferences file named for book content settings.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider

public class StorageModule_ProvideBookContentSettingsSharedPreferencesFactory(
  private val `module`: StorageModule,
  private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
  override fun `get`(): SharedPreferences {
    // The file is looked up by this exact name, so a renamed file starts empty and settings saved
    // under the old name are no longer read.
    val instance = contextProvider.get()
        .getSharedPreferences("jalvolin.com.book_content_settings", Context.MODE_PRIVATE)
    return instance
  }
}
