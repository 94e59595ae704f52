/*
 * Runs login, magic-link login, account creation, profile switching and logout through the
 * repository, and calls the controller before and after each step. Successful logins and logouts
 * are published on loginEventFlow, and successful profile switches on profileSwitchedFlow. A flag
 * guarded by the instance lock makes overlapping logout requests run only once. Because the class
 * is also a coroutine scope, logoutAsync can start a logout from code that cannot suspend.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.android.domain.api.authenticator.AuthenticationCallback
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.manager.AuthController
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domainmodels.AuthTokens
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class AuthInteractor(
    private val authRepository: AuthRepository,
    private val authController: AuthController,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineScope, AuthenticationCallback {
    /**
     * True only while a logout is running; it is read and written under synchronized(this).
     */
    private var isLoggingOut = false
    /**
     * These flows have no replay and no buffer, so emit suspends until current collectors take the
     * value, and an event emitted with no collectors is dropped.
     */
    private val _profileSwitchedFlow = MutableSharedFlow<Unit>()
    val profileSwitchedFlow: SharedFlow<Unit> = _profileSwitchedFlow

    private val _loginEventFlow = MutableSharedFlow<LoginEvent>()
    val loginEventFlow: SharedFlow<LoginEvent> = _loginEventFlow

    /**
     * The result is returned unchanged; only a FetchSuccess triggers handleDidLogin and a LoggedIn
     * event, so a failure ends after handleWillLogin.
     */
    private suspend fun handleLoginResult(result: FetchResult<AuthTokens>): FetchResult<AuthTokens> {
        if (result is FetchSuccess) {
            authController.handleDidLogin()
            _loginEventFlow.emit(LoginEvent.LoggedIn)
        }

        return result
    }

    suspend fun login(
        email: String,
        password: String,
    ): FetchResult<AuthTokens> {
        authController.handleWillLogin()
        val result = authRepository.login(email, password)
        return handleLoginResult(result)
    }

    suspend fun loginMagicLink(magicToken: String): FetchResult<AuthTokens> {
        authController.handleWillLogin()
        val result = authRepository.login(magicToken)
        return handleLoginResult(result)
    }

    /**
     * The supplied tokens are stored locally and the repository login call is skipped; then login
     * is signalled as for a successful login, without handleWillLogin.
     */
    suspend fun accountCreated(authTokens: AuthTokens) {
        authRepository.localDataSource.storeTokens(authTokens.authToken, authTokens.refreshToken)
        authController.handleDidLogin()
        _loginEventFlow.emit(LoginEvent.LoggedIn)
    }

    suspend fun forgotPassword(email: String): FetchResult<Unit> = authRepository.remoteDataSource.forgotPassword(email)

    /**
     * On failure the result is returned with no handleDidSwitchProfile call and no event.
     */
    suspend fun switchProfile(profileId: Int): FetchResult<AuthTokens> {
        authController.handleWillSwitchProfile()
        val result = authRepository.switchProfile(profileId)
        if (result is FetchSuccess) {
            authController.handleDidSwitchProfile()
            _profileSwitchedFlow.emit(Unit)
        }

        return result
    }

    suspend fun logout(reason: LoginEvent.LoggedOut) {
        // Ignore repeated logout requests while one is in progress
        val skip = synchronized(this) {
            // The call is skipped when a logout is already underway or there is no session; for
            // example, a second call made while the first is suspended in emit returns at once.
            val busy = isLoggingOut || !authRepository.isLoggedIn()
            if (!busy) isLoggingOut = true
            busy
        }
        if (skip) {
            Timber.d("already logging out or not logged in, returning")
            return
        }

        // The finally block clears the flag even when handleWillLogout or emit throws, so later
        // logouts can still run.
        try {
            authController.handleWillLogout()
            _loginEventFlow.emit(reason)
        } finally {
            synchronized(this) { isLoggingOut = false }
        }
    }

    /**
     * Non-suspending AuthenticationCallback entry point; it returns before the logout finishes.
     */
    override fun logoutAsync(reason: LoginEvent.LoggedOut) {
        launch { logout(reason) }
    }

    fun isLoggedIn(): Boolean = authRepository.isLoggedIn()

    /**
     * Each read builds a new SupervisorJob on ioDispatcher, so launched coroutines share no parent
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()
}
