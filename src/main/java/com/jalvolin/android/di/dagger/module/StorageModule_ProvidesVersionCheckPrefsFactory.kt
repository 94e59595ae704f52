/*
 * Creates the version check preferences holder from an Android Context.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.versioncheck.VersionCheckPrefs
import javax.inject.Provider

public class StorageModule_ProvidesVersionCheckPrefsFactory(
  private val `module`: StorageModule,
  private val contextProvider: Provider<Context>,
) : Provider<VersionCheckPrefs> {
  override fun `get`(): VersionCheckPrefs {
    // Each call constructs a new VersionCheckPrefs with the Context the provider returns.
    val instance = VersionCheckPrefs(contextProvider.get())
    return instance
  }
}
