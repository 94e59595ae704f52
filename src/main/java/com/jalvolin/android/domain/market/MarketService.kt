/*
 * Delivers a nullable MarketResponse, either with no arguments or for a given market code.
 */
package com.jalvolin.android.domain.market

import io.reactivex.Single

interface MarketService {

    fun getMarketResponse(): Single<MarketResponse?>

    fun getMarketResponseFromMarketCodeSingle(marketCode: String): Single<MarketResponse?>

}
