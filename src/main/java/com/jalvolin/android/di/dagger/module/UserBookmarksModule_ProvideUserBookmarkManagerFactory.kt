/*
 * Builds the default bookmark manager around a WorkManager taken from its provider.
 */
package com.jalvolin.android.di.dagger.module

import androidx.work.WorkManager
import com.jalvolin.user_bookmarks.manager.DefaultUserBookmarkManager
import javax.inject.Provider

public class UserBookmarksModule_ProvideUserBookmarkManagerFactory(
  private val `module`: UserBookmarksModule,
  private val workManagerProvider: Provider<WorkManager>,
) : Provider<DefaultUserBookmarkManager> {
  override fun `get`(): DefaultUserBookmarkManager {
    // A new manager is created on each call, and WorkManager is the only dependency passed in
    // here.
    val instance = DefaultUserBookmarkManager(workManagerProvider.get())
    return instance
  }
}
