/*
 * Drives sign-in and sign-out by pairing repository calls with session-controller resets and
 * broadcasting outcomes on two shared flows. Each credential, id or key fetch first cancels user
 * sync, asks the repository, and on success lets handleFetchResult reset the controller and emit
 * LoggedOut.Idle. saveTokens stores tokens and then does the same reset. logout runs only when a
 * token exists and no logout is under way, and it notifies the controller before emitting the
 * caller's LoggedOut value.
 */
package app.auth

import app.book.repository.AuthRepository
import app.talrivo.SessionController
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.AuthTokens
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class AuthManager(
    internal val authRepository: AuthRepository,
    private val authController: SessionController,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineScope {

    /**
     * These flows have no replay or buffer, so emit suspends until every current subscriber has
     * taken the value, and a value emitted with no subscribers is dropped.
     */
    private val loginEvents = MutableSharedFlow<Unit>()
    val loginEventsOut: SharedFlow<Unit> get() = loginEvents

    private val logoutEvents = MutableSharedFlow<LoggedOut>()
    val logoutEventsOut: SharedFlow<LoggedOut> get() = logoutEvents

    /**
     * Set for the span of one logout so that a second call arriving meanwhile returns early.
     */
    private var loggingOut = false


    suspend fun saveTokens(tokens: AuthTokens) {
        with(authRepository) {
            localDataSource.storeTokens(
                tokens.authToken,
                tokens.refreshToken
            )
        }
        authController.resetAfterSignIn()
        logoutEvents.emit(LoggedOut.Idle)
    }

    /**
     * Success resets the session controller and signals Idle on the logout flow; every other
     * result passes through untouched.
     */
    private suspend fun handleFetchResult(result: FetchResult): FetchResult {

        return when (result) {
            is FetchSuccess<*> -> {
                authController.resetAfterSignIn()
                logoutEvents.emit(LoggedOut.Idle)
                result
            }
            else -> result
        }
    }


    suspend fun login(username: String, password: String): FetchResult {
        authController.cancelUserSync()
        return authRepository.fetchSessionWithCredentials(username, password).let { handleFetchResult(it) }
    }

    suspend fun fetchWithId(id: String): FetchResult {
        authController.cancelUserSync()
        return authRepository.fetchSession(id).let { handleFetchResult(it) }
    }

    suspend fun fetchWithKey(key: String): FetchResult {
        authController.cancelUserSync()
        return authRepository.fetchAccount(key).let { handleFetchResult(it) }
    }


    suspend fun logout(logoutParams: LoggedOut) {
        if (loggingOut || !authRepository.hasToken()) {
            Timber.d("already logging out or not logged in, returning")
            return
        }
        loggingOut = true
        try {
            authController.handleWillLogout()

            logoutEvents.emit(logoutParams)
        } finally {
            // Reset in finally so that a throw from handleWillLogout or the emit cannot leave
            // logout blocked for good.
            loggingOut = false
        }
    }

    suspend fun fetchByIndex(index: Int): FetchResult {
        authController.cancelUserSync()
        val result = authRepository.fetchPage(index)
        // Unlike the other fetch paths, success here clears user data and signals the login flow,
        // not the logout flow.
        if (result is FetchSuccess<*>) {
            authController.clearUserData()
            loginEvents.emit(Unit)
        }
        return result
    }

    // A new job is created on every access.
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

}
