/*
 * Creates UpvoteWorker instances from the caller's context and parameters, the reviews remote data
 * source and the IO dispatcher.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.android.rating.UpvoteWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$10`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    // apiReviewsRemoteDataSource() is a method call on the component, not a provider get, so it
    // runs again on every create.
    return UpvoteWorker(appContext, params,
        outer.singletonCImpl.apiReviewsRemoteDataSource(),
        outer.singletonCImpl.providesIoDispatcherProvider.get())
  }
}
