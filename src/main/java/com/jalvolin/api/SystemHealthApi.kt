/*
 * Fetches the service outage status from the status path into ApiServerOutageStatus.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiServerOutageStatus
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET

interface SystemHealthApi {

    @GET("status")
    suspend fun getServiceOutageStatus(): FetchResult<ApiServerOutageStatus>

}
