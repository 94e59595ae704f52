/*
 * Supplies an ApiDownloadInfoService that wraps a DownloadInfoApi. Every get call fetches the API
 * from its provider and builds a separate new service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.DownloadInfoApi
import com.jalvolin.api.service.ApiDownloadInfoService

import javax.inject.Provider

class ApiModule_ProvideDownloadInfoServiceFactory(
  val module: ApiModule,
  val downloadInfoApiProvider: Provider<DownloadInfoApi>
) : Provider<ApiDownloadInfoService> {
  override fun get(): ApiDownloadInfoService {
    return ApiDownloadInfoService(downloadInfoApiProvider.get())
  }
}
