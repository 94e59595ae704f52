/*
 * Creates DownloadUserBookmarksWorker instances through the WorkerAssistedFactory contract. The
 * caller supplies the context and parameters. The bookmarks API and bookmark DAO come from the
 * singleton component, reached through the outer switching provider.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    return DownloadUserBookmarksWorker(appContext, params,
        outer.singletonCImpl.provideUserBookmarksApiProvider.get(),
        outer.singletonCImpl.provideUserBookmarkDaoProvider.get())
  }
}
