/*
 * A Retrofit GET of the market resource. It passes platform as the appplatform query parameter and
 * sends the HAL JSON and api-version 9 headers.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiMarket
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MarketApi {

  @GET("market")
  @Headers("Accept: application/hal+json", "api-version: 9")
  suspend fun getMarket(@Query("appplatform") platform: String): FetchResult<ApiMarket>
}
