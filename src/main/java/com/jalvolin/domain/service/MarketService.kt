/*
 * Declares a suspending, argument-free fetch of a Market, wrapped in FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.android.domain.market.Market
import com.jalvolin.domain.FetchResult

interface MarketService {
    suspend fun getMarket(): FetchResult<Market>
}
