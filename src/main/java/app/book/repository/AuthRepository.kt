/*
 * Wraps remote session, account, page and token-refresh calls so that each successful result's
 * value is passed to the session prefs through saveTokens before the result is returned. The same
 * prefs are the source for reads: hasToken checks the stored user token, and refreshToken needs
 * the stored refresh token. Failures are returned unchanged and store nothing.
 */
package app.book.repository

import com.jalvolin.domain.service.AuthRemoteDataSource
import app.session.SessionPrefs
import com.jalvolin.api.AuthApi
import com.jalvolin.api.RefreshTokenRequest
import com.jalvolin.api.login.ApiTokenResponse
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import network.toFetchResult

class AuthRepository(
    private val localDataSource: SessionPrefs,
    private val remoteDataSource: AuthRemoteDataSource,
) {

    /**
     * Treats both a missing and an empty stored token as no token.
     */
    fun hasToken(): Boolean = !localDataSource.getUserToken().isNullOrEmpty()

    suspend fun fetchSession(authToken: String): FetchResult =
        remoteDataSource.fetchSession(authToken).also { reportError(it) }

    suspend fun fetchSessionWithCredentials(username: String, password: String): FetchResult =
        remoteDataSource.fetchSessionWithCredentials(username, password).also { reportError(it) }

    suspend fun fetchAccount(authToken: String): FetchResult =
        remoteDataSource.fetchAccount(authToken).also { reportError(it) }

    /**
     * Without a stored refresh token this returns an Unauthorized failure and makes no network
     * call; otherwise it blocks the calling thread until the response arrives.
     */
    fun refreshToken(): FetchResult {
        val refreshToken = localDataSource.getRefreshToken()
            ?: return FetchFailure(
                JalvoLinDomainException(
                    JalvoLinErrorReason.Unauthorized
                )
            )
        // Any failure of the blocking call becomes a failed result
        val result = try {
            val response = (remoteDataSource.authApi as AuthApi)
                .refreshToken(RefreshTokenRequest(refreshToken))
                .execute()
            toFetchResult(response, ApiTokenResponse::class.java)
        } catch (e: Throwable) {
            FetchFailure(e)
        }
        // The converted result passes through the data source's mapResult first, and then its
        // success value is stored like the other calls.
        return remoteDataSource.mapResult(result).also { reportError(it) }
    }

    /**
     * Only a FetchSuccess has an effect: its value, of any type, goes to saveTokens, while a
     * failure leaves the stored tokens as they are.
     */
    fun reportError(result: FetchResult) {
        val onSuccess: (Any?) -> Unit = { value -> localDataSource.saveTokens(value) }
        if (result is FetchSuccess) {
            onSuccess(result.value)
        }
    }

    suspend fun fetchPage(page: Int): FetchResult =
        remoteDataSource.fetchPage(page).also { reportError(it) }
}
