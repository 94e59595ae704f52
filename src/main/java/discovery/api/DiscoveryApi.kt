/*
 * Declares a Retrofit suspend GET of the discovery endpoint that asks for HAL JSON and wraps the
 * response in FetchResult.
 */
package discovery.api

import com.jalvolin.api.market.ApiDiscovery
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface DiscoveryApi {
    @GET("discovery")
    @Headers("Accept: application/hal+json")
    suspend fun fetchDiscovery(): FetchResult<ApiDiscovery>
}
