/*
 * Retrofit endpoint that GETs the consents resource as HAL JSON and returns it as ApiConsents in a
 * FetchResult.
 */
package com.jalvolin.api.signup

import com.jalvolin.api.model.ApiConsents
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface ConsentsApi {

    @GET("consents")
    @Headers("Accept: application/hal+json")
    suspend fun getConsents(): FetchResult<ApiConsents>

}
