package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.android.bralevel.worker.BraleVelWorker
import com.jalvolin.api.BraleVelApi
import com.jalvolin.api.service.ApiBraleVelRemoteDataSource

import retrofit2.Retrofit

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$6`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
    // Each worker gets its own BraleVelApi proxy and remote data source, both built from the
    // provided Retrofit. Only the data source is passed on, not Retrofit.
    val retrofit: Retrofit = outer.singletonCImpl.providesDefaultMoshiRetrofitProvider.get()
    return BraleVelWorker(appContext, params,
        ApiBraleVelRemoteDataSource(retrofit.create(BraleVelApi::class.java)),
        outer.singletonCImpl.provideMoshiProvider.get(),
        outer.singletonCImpl.providesIoDispatcherProvider.get())
  }
}
