/*
 * Checks which LoginState each login outcome produces, which tokens are stored and what the
 * tracker records. loginStates wires a real LoginViewModel, AuthInteractor and AuthRepository to
 * in-test objects: the remote answers every call with one given result, the local source records
 * access tokens, and the tracker records events. It collects the state flow, runs the given login
 * lambda, idles the main looper and returns the states seen. tracked and storedTokens belong to
 * the test instance, so they accumulate across loginStates calls within one test.
 */
package com.jalvolin.android.signin.logindialog

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.manager.AuthController
import com.jalvolin.domain.network.NetworkStatusHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.service.AuthRemoteDataSource
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.AuthTokens
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, _, _ -> null } as T

    private val tracked = mutableListOf<JalvoLinAnalyticsEvent>()
    private val storedTokens = mutableListOf<String>()

    /**
     * The lambda parameter is named login, so model.login() below invokes it with the model as
     * receiver; it is not a LoginViewModel method.
     */
    private fun loginStates(result: FetchResult<AuthTokens>, login: LoginViewModel.() -> Unit): List<Any> {
        val remote = object : AuthRemoteDataSource {
            override suspend fun login(email: String, password: String) = result
            override fun refreshAuthTokenBlocking(refreshToken: String) = result
            override suspend fun login(refreshToken: String) = result
            override suspend fun forgotPassword(email: String): FetchResult<Unit> = FetchSuccess(Unit)
            override suspend fun switchProfile(profileToken: Int) = result
        }
        val local = object : AuthLocalDataSource {
            override val authToken: String? = null
            override val refreshToken: String? = null
            // Only the access token is recorded, so a success with authToken "auth" stores "auth".
            override fun storeTokens(accessToken: String, refreshToken: String) { storedTokens += accessToken }
            override fun clearTokens() {}
        }
        val controller = object : AuthController {
            override suspend fun handleWillLogin() {}
            override suspend fun handleDidLogin() {}
            override suspend fun handleWillLogout() {}
            override suspend fun handleWillSwitchProfile() {}
            override suspend fun handleDidSwitchProfile() {}
        }
        // Tracker methods other than trackEvent go to a Proxy that returns null.
        val tracker = object : Tracker by unused<Tracker>() {
            override fun trackEvent(event: JalvoLinAnalyticsEvent) { tracked += event }
        }
        val detector = NetworkChangeDetector(
            object : NetworkStatusHandler {
                override fun handleOfflineToOnline() {}
                override fun handleOnlineToOffline() {}
            },
            RuntimeEnvironment.getApplication(),
        )
        val model = LoginViewModel(
            AuthInteractor(AuthRepository(local, remote), controller, Dispatchers.Unconfined),
            HttpCacheManager(lazy { OkHttpClient() }),
            unused(),
            unused(),
            detector,
            tracker,
        )
        val states = mutableListOf<Any>()
        // The collector is launched on an Unconfined scope before login runs, so it is already
        // collecting when a state is emitted.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { model.loginStateSharedFlow.collect { states += it } }
        model.login()
        // Runs the pending main-looper work, so the login finishes and its state reaches states
        // before the collector is cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()
        return states
    }

    /**
     * Wraps the reason in a JalvoLinDomainException, the form whose reason the view model maps;
     * plain exceptions such as IOException take other paths.
     */
    private fun failure(reason: JalvoLinErrorReason) = FetchFailure<AuthTokens>(JalvoLinDomainException(reason))

    @Test
    fun successfulPasswordLoginStoresTheTokensAndIsTracked() {
        val states = loginStates(FetchSuccess(AuthTokens(refreshToken = "refresh", authToken = "auth"))) { signInClicked("a@b.se", "secret") }

        assertEquals(listOf(LoginState.Success), states)
        assertEquals(listOf("auth"), storedTokens)
        // One event is tracked per attempt: type gives the login path and successful gives the
        // outcome.
        assertEquals("password", tracked.single().parameters!!["type"])
        assertEquals(true, tracked.single().parameters!!["successful"])
    }

    @Test
    fun unauthorizedMeansAnUnknownPasswordOrAnExpiredMagicLink() {
        assertEquals(
            listOf(LoginState.Error(LoginErrorReason.UnauthorizedPasswordLogin)),
            loginStates(failure(JalvoLinErrorReason.Unauthorized)) { signInClicked("a@b.se", "secret") },
        )
        assertEquals(
            listOf(LoginState.Error(LoginErrorReason.UnauthorizedMagicLinkLogin)),
            loginStates(failure(JalvoLinErrorReason.Unauthorized)) { loginWithMagic("token") },
        )
        // Both attempts add to the same tracked list, so it holds the password event and then the
        // magic-link one.
        assertEquals(listOf(false, false), tracked.map { it.parameters!!["successful"] })
        assertEquals(listOf("password", "magic_link"), tracked.map { it.parameters!!["type"] })
    }

    @Test
    fun otherFailuresMapToDeviceLimitNetworkOrGeneral() {
        assertEquals(
            listOf(LoginState.Error(LoginErrorReason.DeviceLimitReached)),
            loginStates(failure(JalvoLinErrorReason.DeviceLimitReached)) { signInClicked("a@b.se", "secret") },
        )
        assertEquals(
            listOf(LoginState.Error(LoginErrorReason.NetworkError)),
            loginStates(FetchFailure(IOException("offline"))) { signInClicked("a@b.se", "secret") },
        )
        // InactiveAccount and a non-IO exception both map to General.
        assertEquals(
            listOf(LoginState.Error(LoginErrorReason.General)),
            loginStates(failure(JalvoLinErrorReason.InactiveAccount)) { signInClicked("a@b.se", "secret") },
        )
        assertEquals(
            listOf(LoginState.Error(LoginErrorReason.General)),
            loginStates(FetchFailure(IllegalStateException("bad body"))) { signInClicked("a@b.se", "secret") },
        )
        // None of the four failures stored a token.
        assertEquals(emptyList<String>(), storedTokens)
    }
}
