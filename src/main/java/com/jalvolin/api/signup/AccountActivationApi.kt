/*
 * Retrofit endpoint that POSTs a bare email string as the body to the signup-email path and
 * expects no payload back.
 */
package com.jalvolin.api.signup

import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AccountActivationApi {

    @POST("my/account/signupemail")
    @Headers("Accept: application/hal+json")
    suspend fun activateAccount(@Body email: String): FetchResult<Unit>
}
