/*
 * A Retrofit POST that sends a ForgotPasswordRequest body to users/password/forgot, with HAL JSON
 * and api-version 9 headers and no returned value.
 */
package com.jalvolin.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ResetPasswordApi {
    @POST("users/password/forgot")
    @Headers("Accept: application/hal+json", "api-version: 9")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest)
}
