/*
 * Creates RecommendationsDislikeWorker instances from the caller's context and parameters, a
 * recommendations remote data source, Moshi and the IO dispatcher.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.api.RecommendationsApi
import com.jalvolin.api.service.ApiRecommendationsRemoteDataSource
import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker

import retrofit2.Retrofit

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$5`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
      {
    // Retrofit's create builds a RecommendationsApi implementation. That implementation is wrapped
    // in a new ApiRecommendationsRemoteDataSource for each worker, and the Retrofit instance
    // itself is not passed on.
    val retrofit: Retrofit = outer.singletonCImpl.providesDefaultMoshiRetrofitProvider.get()
    return RecommendationsDislikeWorker(appContext, params,
        ApiRecommendationsRemoteDataSource(retrofit.create(RecommendationsApi::class.java)),
        outer.singletonCImpl.provideMoshiProvider.get(),
        outer.singletonCImpl.providesIoDispatcherProvider.get())
  }
}
