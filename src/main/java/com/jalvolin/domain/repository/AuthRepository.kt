/*
 * Wraps the remote auth calls: password login, token login and profile switch. Each successful
 * token response is saved locally before it is returned. isLoggedIn then reads that saved state.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.AuthRemoteDataSource
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.AuthTokens

class AuthRepository(
    val localDataSource: AuthLocalDataSource,
    val remoteDataSource: AuthRemoteDataSource
) {
    /**
     * Logged in means the stored auth token is non-null and non-empty; the refresh token is not
     * checked.
     */
    fun isLoggedIn(): Boolean = localDataSource.authToken.isNullOrEmpty().not()

    suspend fun login(username: String, password: String): FetchResult<AuthTokens> {
        val result = remoteDataSource.login(username, password)
        storeTokensOnSuccess(result)
        return result
    }

    suspend fun login(loginToken: String): FetchResult<AuthTokens> {
        val result = remoteDataSource.login(loginToken)
        storeTokensOnSuccess(result)
        return result
    }

    /**
     * A failed result is returned untouched and leaves the stored tokens as they were.
     */
    fun storeTokensOnSuccess(result: FetchResult<AuthTokens>) {
        if (result is FetchSuccess) {
            val authToken = result.value.authToken
            val refreshToken = result.value.refreshToken
            localDataSource.storeTokens(authToken, refreshToken)
        }
    }

    suspend fun switchProfile(id: Int): FetchResult<AuthTokens> {
        val result = remoteDataSource.switchProfile(id)
        storeTokensOnSuccess(result)
        return result
    }
}
