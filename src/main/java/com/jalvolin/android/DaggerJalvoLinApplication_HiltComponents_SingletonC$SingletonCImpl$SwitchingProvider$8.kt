/*
 * Creates SyncUserBookmarkWorker instances. It passes the caller's context and parameters together
 * with the bookmarks API and bookmark DAO, read from the singleton component's providers on each
 * create call.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.user_bookmarks.workers.SyncUserBookmarkWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$8`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    return SyncUserBookmarkWorker(appContext, params,
        outer.singletonCImpl.provideUserBookmarksApiProvider.get(),
        outer.singletonCImpl.provideUserBookmarkDaoProvider.get())
  }
}
