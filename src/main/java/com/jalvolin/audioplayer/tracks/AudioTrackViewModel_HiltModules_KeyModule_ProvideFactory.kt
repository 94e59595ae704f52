/*
 * A static function builds a DefaultUserBookmarkManager from the given WorkManager. @JvmStatic
 * lets Java callers invoke it on the class itself.
 */
package com.jalvolin.audioplayer.tracks

import androidx.work.WorkManager
import com.jalvolin.android.di.dagger.module.UserBookmarksModule
import com.jalvolin.user_bookmarks.manager.DefaultUserBookmarkManager
import javax.inject.Provider

abstract class AudioTrackViewModel_HiltModules_KeyModule_ProvideFactory : Provider<Any> {

  companion object {
    @JvmStatic
    fun provideUserBookmarkManager(
        module: UserBookmarksModule,
        workManager: WorkManager
    ): DefaultUserBookmarkManager {
      return DefaultUserBookmarkManager(workManager)
    }
  }
}
