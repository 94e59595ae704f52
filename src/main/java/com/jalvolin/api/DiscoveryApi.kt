/*
 * Fetches the discovery document from a fixed path as HAL JSON and parses it into ApiDiscovery.
 */
package com.jalvolin.api

import com.jalvolin.api.market.ApiDiscovery
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface DiscoveryApi {

    @GET("discovery")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getDiscovery(): FetchResult<ApiDiscovery>

}
