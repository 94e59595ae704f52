/*
 * Creates UserBooksSyncWorker instances. Besides the caller's context and parameters, it reads
 * three singleton providers on each create call: the user books sync, the user books service and
 * the required network type.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.userbooks.sync.UserBooksSyncWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$12`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    return UserBooksSyncWorker(appContext, params,
        outer.singletonCImpl.provideUserBooksSyncProvider.get(),
        outer.singletonCImpl.provideUserBooksServiceProvider.get(),
        outer.singletonCImpl.provideRequiredNetworkTypeProvider.get())
  }
}
