/*
 * Retrofit endpoint that fetches outage status from a full URL supplied by the caller, asks for
 * HAL JSON, and emits one parsed response.
 */
package com.jalvolin.android.domain.systemhealth

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface SystemHealthApi {

    @GET
    @Headers("Accept: application/hal+json")
    fun getServerOutageStatus(@Url systemHealthUrl: String): Single<ServerOutageResponse>
}
