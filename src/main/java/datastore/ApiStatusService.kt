/*
 * Retrofit GET of the relative path status, returning the server outage status wrapped in
 * FetchResult.
 */
package datastore

import com.jalvolin.api.apistatus.ApiServerOutageStatus
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET

interface ApiStatusService {
    
    @GET("status")
    suspend fun fetchApiStatus(): FetchResult<ApiServerOutageStatus>
}
