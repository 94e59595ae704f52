/*
 * Refreshes the stored auth token when OkHttp reports a 401 and returns the request to retry, or
 * null to give up. Refreshes are serialized on the instance lock. The token is read before and
 * after taking the lock, so a request that waited while another thread refreshed reuses the new
 * token instead of refreshing again. A failed refresh goes to handleRefreshFailure, which may send
 * a LoggedOut event to every registered AuthManager through notifyListeners.
 */
package app.auth4

import app.auth.AuthManager
import com.jalvolin.android.domain.api.interactor.LogoutReason
import app.auth.LoggedOut
import app.book.repository.AuthRepository
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import kotlinx.coroutines.launch
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

/**
 * [Authenticator] that catches 401 responses and tries to refresh the auth token. If the refresh fails because
 * the device limit was reached or the user is unauthorized, the user is logged out and a [LoggedOut] event is
 * sent to the logout listeners.
 */
class TokenAuthenticator(
    private val baseUrl: String,
    private val authRepository: AuthRepository,
): Authenticator {

    val logoutListeners = mutableListOf<AuthManager>()

    override fun authenticate(route: Route?, response: Response): Request? {
        val responseIs401 = response.code == 401
        val authTokenIsPresent = authRepository.hasToken()

        if (authTokenIsPresent && responseIs401) {
            val loginUrl = baseUrl + "/login/refresh"
            // A 401 from the refresh endpoint itself returns null, so OkHttp does not try to
            // refresh again on the refresh call.
            if (response.request.url.toString() == loginUrl) return null

            // Read outside the lock and compared with the value read inside it, to detect whether
            // another thread changed the token while this one waited.
            val initialAuthToken = authRepository.tokenStore.authToken()

            synchronized(this) {
                val lastAuthToken = authRepository.tokenStore.authToken()
                // Refresh only if the token has not been changed by another request in the meantime
                if (initialAuthToken == lastAuthToken) {
                    // A null return tells OkHttp not to retry, so the 401 response reaches the
                    // caller.
                    return when (val refreshResult = authRepository.refreshToken()) {
                        is FetchSuccess -> withAuthHeader(refreshResult.data.authToken, response.request)
                        is FetchFailure -> {
                            handleRefreshFailure(refreshResult.throwable)
                            null
                        }
                    }
                }
                // The token changed while this request waited, so retry with the newer token, or
                // return null if no token is stored any more.
                return lastAuthToken?.let { withAuthHeader(it, response.request) }
            }
        } else {
            return null
        }
    }

    /**
     * Only a JalvoLinDomainException with a DeviceLimitReached or Unauthorized reason leads to
     * logout. Any other throwable or reason is ignored.
     */
    fun handleRefreshFailure(throwable: Throwable) {
        if (throwable is JalvoLinDomainException) {
            when (throwable.reason) {
                is JalvoLinErrorReason.DeviceLimitReached -> {
                    Timber.e(
                        Exception("System Logout For Token Refresh"),
                        "System will logout user. (Reason ${JalvoLinErrorReason.DeviceLimitReached})",
                    )
                    notifyListeners(LoggedOut(reason = LogoutReason.DeviceLimit))
                }

                is JalvoLinErrorReason.Unauthorized -> {
                    Timber.e(
                        Exception("System Logout For Token Refresh"),
                        "System will logout user. (Reason ${LogoutReason.RefreshFailed})",
                    )
                    notifyListeners(LoggedOut(reason = LogoutReason.RefreshFailed))
                }

                else -> {} // no-operation
            }
        }
    }

    fun notifyListeners(logoutEvent: LoggedOut) {
        logoutListeners.forEach {
            // AuthManager is used as a coroutine scope, so each listener handles the event in its
            // own coroutine and this method returns without waiting.
            it.launch {
                onLoggedOut(logoutEvent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun withAuthHeader(authToken: String, request: Request): Request {
            // For example, token "abc" gives "Bearer abc". header() replaces any existing
            // Authorization value rather than adding a second one.
            val authHeaderValue = String.format("Bearer %s", authToken)
            return request.newBuilder()
                .header("Authorization", authHeaderValue)
                .build()
        }
    }
}
