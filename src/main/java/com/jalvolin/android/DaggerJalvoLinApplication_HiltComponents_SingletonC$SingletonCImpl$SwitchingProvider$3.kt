/*
 * Creates NewRelicWorker instances from the caller's context and parameters plus four
 * dependencies: an IO dispatcher, a remote data source, a local data source and the user
 * repository. Each dependency is first read into a local value, then all are passed to the
 * constructor in that order.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.android.common.logging.new_relic.NewRelicWorker
import com.jalvolin.api.NewRelicApi
import com.jalvolin.api.service.ApiNewRelicRemoteDataSource
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import com.jalvolin.domain.repository.UserRepository

import kotlinx.coroutines.CoroutineDispatcher

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$3`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(context: Context, params: WorkerParameters): ListenableWorker {
    val dispatcher: CoroutineDispatcher = outer.singletonCImpl.providesIoDispatcherProvider.get()
    val newRelicApi: NewRelicApi = outer.singletonCImpl.`provideNewRelicApi$api_releaseProvider`.get()
    val newRelicApiKey: String = outer.singletonCImpl.provideNewRelicApiKeyProvider.get()
    // A new ApiNewRelicRemoteDataSource is built for each worker by combining the provided
    // NewRelicApi with the API key string. Neither of those two is passed to the worker directly.
    val remoteDataSource: ApiNewRelicRemoteDataSource =
        ApiNewRelicRemoteDataSource(newRelicApi, newRelicApiKey)
    val localDataSource: NewRelicLocalDataSource =
        outer.singletonCImpl.provideNewRelicLocalDataSourceProvider.get()
    val userRepository: UserRepository = outer.singletonCImpl.provideUserRepositoryProvider.get()
    return NewRelicWorker(context, params, dispatcher, remoteDataSource, localDataSource,
        userRepository)
  }
}
