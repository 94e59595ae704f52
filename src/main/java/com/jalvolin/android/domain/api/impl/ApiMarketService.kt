/*
 * Fetches market data from the API for the Android platform, either the default market or one
 * chosen by market code. Each successful response is saved through MarketStorage. Both requests
 * subscribe on the IO scheduler.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.base.ApiService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.android.domain.market.MarketResponse
import com.jalvolin.android.domain.market.MarketService
import com.jalvolin.android.domain.market.MarketStorage

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ApiMarketService(
    retrofit: RetrofitApi,
    val marketStorage: MarketStorage
) : ApiService(retrofit),
    MarketService {

    private val PLATFORM_ANDROID = "android"

    override fun getMarketResponse(): Single<MarketResponse> {
        return api
            .getMarket(PLATFORM_ANDROID)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response -> marketStorage.saveMarketResponse(response) }
    }

    override fun getMarketResponseFromMarketCodeSingle(marketCode: String): Single<MarketResponse> {
        return api
            .getMarketFromCodeSingle(
                marketCode,
                PLATFORM_ANDROID
            )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response ->
                marketStorage.saveMarketResponse(
                    response
                )
            }
    }
}
