/*
 * Supplies an ApiMarketService that wraps a MarketApi. Each get call asks the provider for the API
 * and builds a new service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.MarketApi
import com.jalvolin.api.service.ApiMarketService

import javax.inject.Provider

class ApiModule_ProvideMarketServiceFactory(
  val module: ApiModule,
  val marketApiProvider: Provider<MarketApi>
) : Provider<ApiMarketService> {
  override fun get(): ApiMarketService {
    return ApiMarketService(marketApiProvider.get())
  }
}
