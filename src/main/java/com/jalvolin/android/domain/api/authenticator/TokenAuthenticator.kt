/*
 * OkHttp authenticator that answers 401 responses by refreshing the stored auth token and retrying
 * the request with a Bearer header. It handles only logged-in users, and it gives up on a 401 from
 * the refresh endpoint itself. Refreshes are serialized on the instance, so concurrent 401s lead
 * to one refresh, and the later requests reuse the token that refresh stored. If the refresh fails
 * with DeviceLimitReached or Unauthorized, every registered AuthenticationCallback is told to log
 * out. Any other failure just drops the request.
 */
package com.jalvolin.android.domain.api.authenticator

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.android.domain.api.interactor.LoginEvent
import com.jalvolin.android.domain.api.interactor.LogoutReason
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domainmodels.AuthTokens
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import java.net.HttpURLConnection
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class TokenAuthenticator(
    private val baseUrl: String,
    private val authRepository: AuthRepository
) : Authenticator {
    /**
     * Filled through addAuthenticationCallback; nothing in this class removes entries.
     */
    private val authenticationCallbacks = ArrayList<AuthenticationCallback>()

    private fun handleJalvoLinDomainException(fetchThrowable: JalvoLinDomainException) {
        when (fetchThrowable.reason) {
            is JalvoLinErrorReason.DeviceLimitReached -> {
                Timber.e(Exception("System Logout For Token Refresh"), "System will logout user. (Reason ${JalvoLinErrorReason.DeviceLimitReached})")
                logout(LoginEvent.LoggedOut(LogoutReason.DeviceLimit))
            }
            is JalvoLinErrorReason.Unauthorized -> {
                val reason = LogoutReason.RefreshFailed
                Timber.e(Exception("System Logout For Token Refresh"), "System will logout user. (Reason $reason)")
                logout(LoginEvent.LoggedOut(reason))
            }
            else -> Unit
        }
    }

    fun addAuthenticationCallback(callback: AuthenticationCallback) {
        authenticationCallbacks.add(callback)
    }

    @SuppressWarnings("ReturnCount")
    override fun authenticate(route: Route?, response: Response): Request? {
        val responseIs401 = response.code == HttpURLConnection.HTTP_UNAUTHORIZED

        // Returning null makes OkHttp stop retrying and deliver the 401 response as it is.
        if (!authRepository.isLoggedIn() || !responseIs401) {
            return null
        }

        val refreshTokenUrl = "$baseUrl/login/refresh"

        // Skips the refresh endpoint's own 401 so that no refresh is ever attempted for it.
        if (response.request.url.toString() == refreshTokenUrl) {
            return null
        }

        // Read before locking, so a thread that waited on the lock can tell that another thread
        // has already replaced the token.
        val originalToken: String? = authRepository.localDataSource.authToken

        synchronized(this) {
            val authToken = authRepository.localDataSource.authToken

            // Only refresh if no other request has replaced the token in the meantime
            if (originalToken == authToken) {
                val refreshToken = authRepository.localDataSource.refreshToken
                // With no refresh token, the outcome is treated as an Unauthorized failure, which
                // leads to logout.
                val tokensResult: FetchResult<AuthTokens> = if (refreshToken == null) {
                    FetchFailure(JalvoLinDomainException(JalvoLinErrorReason.Unauthorized))
                } else {
                    authRepository.remoteDataSource.refreshAuthTokenBlocking(refreshToken).also {
                        authRepository.storeTokensOnSuccess(it)
                    }
                }
                return when (tokensResult) {
                    is FetchSuccess -> {
                        val newAuthToken = tokensResult.value.authToken
                        val newRequest = buildNewRequestWithAuthToken(newAuthToken, response.request)
                        newRequest
                    }
                    is FetchFailure -> {
                        handleRefreshFailure(tokensResult.throwable)
                        null
                    }
                }
            }

            // The token changed while this thread waited: retry with the new token, or give up if
            // it was cleared.
            return if (authToken != null) {
                buildNewRequestWithAuthToken(authToken, response.request)
            } else {
                null
            }
        }
    }

    internal fun buildNewRequestWithAuthToken(authToken: String, request: Request): Request {
        val authHeader = getAuthorizationHeader(authToken)
        // header() replaces any existing Authorization value rather than adding a second one.
        return request.newBuilder().header(HEADER_AUTHORIZATION, authHeader).build()
    }

    internal fun getAuthorizationHeader(token: String): String {
        // For example, token abc123 yields "Bearer abc123".
        return String.format("Bearer %s", token)
    }

    internal fun handleRefreshFailure(throwable: Throwable) {
        if (throwable is JalvoLinDomainException) {
            handleJalvoLinDomainException(throwable)
        }
    }

    internal fun logout(status: LoginEvent.LoggedOut) {
        authenticationCallbacks.forEach {
            it.logoutAsync(status)
        }
    }

    private companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
    }
}
