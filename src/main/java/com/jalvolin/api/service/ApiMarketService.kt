/*
 * Adapts MarketApi to MarketService. It always requests the market for the fixed platform string
 * "android" and converts a successful ApiMarket into a Market with toMarket.
 */
package com.jalvolin.api.service

import com.jalvolin.android.domain.market.Market
import com.jalvolin.api.MarketApi
import com.jalvolin.api.model.ApiMarket
import com.jalvolin.api.model.toMarket
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.mapSuccess
import com.jalvolin.domain.service.MarketService

class ApiMarketService(
  val marketApi: MarketApi
) : MarketService {

  override suspend fun getMarket(): FetchResult<Market> {
    return marketApi
      .getMarket("android")
      .mapSuccess(ApiMarket::toMarket)
  }
}
