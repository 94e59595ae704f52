/*
 * Fetches the user record from the users path as HAL JSON and parses it into ApiUser.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiUser
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface UserApi {

    @GET("users")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun fetchUser(): FetchResult<ApiUser>

}
