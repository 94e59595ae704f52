/*
 * Creates SyncOfflineUserBookmarksWorker instances from the caller's context and parameters, the
 * bookmarks API and the bookmark DAO.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.user_bookmarks.workers.SyncOfflineUserBookmarksWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$7`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
      {
    // The download helper is made by calling userBookmarksModule directly with the download
    // manager. So provideUserBookmarksDownloadHelper runs on every create instead of going through
    // a provider.
    return SyncOfflineUserBookmarksWorker(appContext, params,
        outer.singletonCImpl.provideUserBookmarksApiProvider.get(),
        outer.singletonCImpl.provideUserBookmarkDaoProvider.get(),
        outer.singletonCImpl.userBookmarksModule.provideUserBookmarksDownloadHelper(outer.singletonCImpl.providesDownloadManagerProvider.get()))
  }
}
