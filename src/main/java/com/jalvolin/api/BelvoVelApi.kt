/*
 * Makes a single GET of my/consumptionlight, asking for HAL JSON, and parses the response into
 * ApiBelvoVel.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBelvoVel
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface BelvoVelApi {

    @GET("my/consumptionlight")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getBelvoVel(): FetchResult<ApiBelvoVel>

}
