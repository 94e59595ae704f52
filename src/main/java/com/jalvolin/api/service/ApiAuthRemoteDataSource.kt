/*
 * Implements the domain auth data source over AuthApi and turns API token responses into
 * AuthTokens. Every path that returns tokens goes through handleTokenResult. It maps a success to
 * AuthTokens and replaces an HTTP exception with whatever PlaybackSpeedUtils.parseButtonsCount
 * derives from the error response using moshi. forgotPassword returns the API result unchanged.
 * refreshAuthTokenBlocking runs its call synchronously instead of suspending.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.mapHttpException
import com.jalvolin.domain.mapSuccess
import app.util.PlaybackSpeedUtils
import com.jalvolin.api.AuthApi
import com.jalvolin.api.ForgotPasswordRequest
import com.jalvolin.api.LoginRequest
import com.jalvolin.api.MagicTokenLoginRequest
import com.jalvolin.api.RefreshTokenRequest
import com.jalvolin.api.model.ApiTokenResponse
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.AuthRemoteDataSource
import com.jalvolin.domainmodels.AuthTokens
import com.squareup.moshi.Moshi
import app.ui.common3.toFetchResult

class ApiAuthRemoteDataSource(
    private val authApi: AuthApi,
    private val moshi: Moshi,
) : AuthRemoteDataSource {

    override suspend fun forgotPassword(email: String): FetchResult<Unit> {
        val request = ForgotPasswordRequest(email)
        return authApi.forgotPassword(request)
    }

    /**
     * Falls back to the original HttpException when the exception has no response or
     * parseButtonsCount returns null.
     */
    internal fun handleTokenResult(result: FetchResult<ApiTokenResponse>): FetchResult<AuthTokens> =
        result.mapSuccess { response ->
            AuthTokens(
                refreshToken = response.refreshToken,
                authToken = response.authToken,
            )
        }.mapHttpException { e -> e.response()?.let { PlaybackSpeedUtils.parseButtonsCount(it, moshi) } ?: e }

    override suspend fun login(email: String, password: String): FetchResult<AuthTokens> {
        val request = LoginRequest(email, password)
        return handleTokenResult(authApi.loginWithEmail(request))
    }

    override fun refreshAuthTokenBlocking(refreshToken: String): FetchResult<AuthTokens> {
        // Runs synchronously on the calling thread. Anything thrown by execute or by the
        // conversion becomes a FetchFailure, so a FetchResult is returned in both cases.
        val result: FetchResult<ApiTokenResponse> = try {
            @Suppress("UNCHECKED_CAST")
            authApi.refreshToken(RefreshTokenRequest(refreshToken)).execute().toFetchResult(ApiTokenResponse::class.java) as FetchResult<ApiTokenResponse>
        } catch (error: Throwable) {
            FetchFailure(error)
        }
        return handleTokenResult(result)
    }

    override suspend fun switchProfile(profileId: Int): FetchResult<AuthTokens> {
        return handleTokenResult(authApi.switchProfile(profileId))
    }

    /**
     * Overload of login that authenticates with a magic token instead of an email and password.
     */
    override suspend fun login(token: String): FetchResult<AuthTokens> {
        val request = MagicTokenLoginRequest(magicToken = token)
        return handleTokenResult(authApi.loginWithMagicToken(request))
    }
}
