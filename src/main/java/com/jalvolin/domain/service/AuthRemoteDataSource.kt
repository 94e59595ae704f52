/*
 * Obtains auth tokens by password, by refresh token or by switching profile. One refresh variant
 * is a plain function, so it can be called outside a coroutine. Password reset reports only
 * success or failure.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.AuthTokens

interface AuthRemoteDataSource {

    suspend fun login(email: String, password: String): FetchResult<AuthTokens>

    fun refreshAuthTokenBlocking(refreshToken: String): FetchResult<AuthTokens>

    suspend fun login(refreshToken: String): FetchResult<AuthTokens>

    suspend fun forgotPassword(email: String): FetchResult<Unit>

    suspend fun switchProfile(profileToken: Int): FetchResult<AuthTokens>

}
