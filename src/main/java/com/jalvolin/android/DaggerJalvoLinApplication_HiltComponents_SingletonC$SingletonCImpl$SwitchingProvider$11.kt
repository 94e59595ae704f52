/*
 * Creates UserBookStateChangeWorker instances. Along with the caller's context and parameters, it
 * passes the Moshi instance and the user book API, read from the singleton component's providers
 * on each create call.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$11`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    return UserBookStateChangeWorker(appContext, params,
        outer.singletonCImpl.provideMoshiProvider.get(),
        outer.singletonCImpl.provideUserBookApiProvider.get())
  }
}
