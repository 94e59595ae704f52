/*
 * Fetches the list at my/profiles as HAL JSON and parses it into ApiProfiles.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiProfiles
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface ProfileApi {

    @GET("my/profiles")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun fetchProfiles(): FetchResult<ApiProfiles>

}
