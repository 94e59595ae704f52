/*
 * Login endpoints. Password, magic-token and profile-switch logins each return an
 * ApiTokenResponse, while forgotPassword posts a request and expects no response body.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiTokenResponse
import com.jalvolin.domain.FetchResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {

    @Headers("Accept: application/hal+json")
    @POST("login")
    suspend fun loginWithEmail(@Body loginRequest: LoginRequest): FetchResult<ApiTokenResponse>

    /**
     * Unlike the other methods, this one is not suspend and returns a Retrofit Call, so the caller
     * runs it with execute or enqueue. It also sends no Accept header.
     */
    @POST("login/refresh")
    fun refreshToken(@Body refreshToken: RefreshTokenRequest): Call<ApiTokenResponse>

    @Headers("Accept: application/hal+json")
    @POST("login/magictoken")
    suspend fun loginWithMagicToken(@Body loginRequest: MagicTokenLoginRequest): FetchResult<ApiTokenResponse>

    @Headers("Accept: application/hal+json")
    @POST("users/password/forgot")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): FetchResult<Unit>

    /**
     * The profile id fills the path, and the result is an ApiTokenResponse like the login calls.
     */
    @Headers("Accept: application/hal+json")
    @POST("my/profiles/{id}/switch")
    suspend fun switchProfile(@Path("id") profileId: Int): FetchResult<ApiTokenResponse>
}
