/*
 * Drives a login dialog's sign-in. Each entry point launches a coroutine in viewModelScope that
 * calls AuthInteractor, records a "login" analytics event with the method type and the outcome,
 * and then publishes a LoginState. Success is emitted directly. Failures go through
 * handleLoginError, which maps the throwable to a LoginErrorReason. States reach observers only
 * through loginStateSharedFlow, and each emission runs in its own launched coroutine.
 */
package com.jalvolin.android.signin.logindialog

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class LoginViewModel(
    private val authInteractor: AuthInteractor,
    private val httpCacheManager: HttpCacheManager,
    private val legacyDataSyncService: LegacyDataSyncService,
    internal val featureToggles: FeatureToggles,
    internal val networkChangeDetector: NetworkChangeDetector,
    private val tracker: Tracker,
) : ViewModel() {

    /**
     * Every launched login coroutine is appended here, so each call to loginWithMagic or
     * signInClicked adds one entry.
     */
    internal val jobs = mutableListOf<Job>()

    /**
     * Created with no replay or extra buffer, so a state emitted while nobody collects is not kept
     * for a later collector.
     */
    private val _loginStateSharedFlow = MutableSharedFlow<LoginState>()
    val loginStateSharedFlow = _loginStateSharedFlow.asSharedFlow()

    /**
     * Exchanges a magic-link token for a login. The failure path passes 1, so an Unauthorized
     * reason becomes UnauthorizedMagicLinkLogin.
     */
    fun loginWithMagic(magicToken: String) {
        val loginJob = viewModelScope.launch {
            val result = authInteractor.loginMagicLink(magicToken)
            // A result that is neither FetchSuccess nor FetchFailure matches neither branch, so no
            // event is tracked and no state is emitted.
            if (result is FetchSuccess) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "login",
                        linkedMapOf("type" to "magic_link", "successful" to true, "schema_version" to 1),
                    )
                )
                notifyLoginState(LoginState.Success)
            } else if (result is FetchFailure) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "login",
                        linkedMapOf("type" to "magic_link", "successful" to false, "schema_version" to 1),
                    )
                )
                handleLoginError(result.throwable, 1)
            }
        }
        jobs.add(loginJob)
    }

    /**
     * Follows the same flow as loginWithMagic but with credentials. The event type is "password",
     * and failures pass 2, so Unauthorized becomes UnauthorizedPasswordLogin.
     */
    fun signInClicked(email: String, password: String) {
        val loginJob = viewModelScope.launch {
            val result = authInteractor.login(email, password)
            if (result is FetchSuccess) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "login",
                        linkedMapOf("type" to "password", "successful" to true, "schema_version" to 1),
                    )
                )
                notifyLoginState(LoginState.Success)
            } else if (result is FetchFailure) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "login",
                        linkedMapOf("type" to "password", "successful" to false, "schema_version" to 1),
                    )
                )
                handleLoginError(result.throwable, 2)
            }
        }
        jobs.add(loginJob)
    }

    // method: 1 = magic link login, 2 = email and password login
    private fun handleLoginError(e: Throwable, method: Int) {
        // Domain exceptions are mapped by their reason. Any other throwable is split only by
        // whether it is an IOException.
        if (e is JalvoLinDomainException) {
            Timber.w(e, "Login failed with reason=${e.reason}")
            // For example, a DeviceLimitReached reason yields Error(DeviceLimitReached), while any
            // reason other than the two named here yields Error(General).
            when (e.reason) {
                JalvoLinErrorReason.DeviceLimitReached -> {
                    notifyLoginState(LoginState.Error(LoginErrorReason.DeviceLimitReached))
                }

                JalvoLinErrorReason.Unauthorized -> {
                    when (method) {
                        0 -> throw NullPointerException()
                        1 -> notifyLoginState(LoginState.Error(LoginErrorReason.UnauthorizedMagicLinkLogin))
                        2 -> notifyLoginState(LoginState.Error(LoginErrorReason.UnauthorizedPasswordLogin))
                    }
                }
                else -> {
                    notifyLoginState(LoginState.Error(LoginErrorReason.General))
                }
            }
        } else {
            Timber.w(e, "Login failed due to network error")
            // An IOException becomes NetworkError. Every other non-domain throwable becomes
            // General, even though the log line above calls it a network error.
            if (e is IOException) {
                notifyLoginState(LoginState.Error(LoginErrorReason.NetworkError))
            } else {
                notifyLoginState(LoginState.Error(LoginErrorReason.General))
            }
        }
    }

    /**
     * Wrapping emit in launch lets non-suspending callers such as handleLoginError publish a
     * state. The caller returns without waiting for collectors to receive it.
     */
    fun notifyLoginState(loginState: LoginState) {
        viewModelScope.launch {
            _loginStateSharedFlow.emit(loginState)
        }
    }
}
