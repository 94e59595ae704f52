/*
 * Drives ForgotPasswordViewModel through a real AuthInteractor and AuthRepository, whose remote
 * answers forgotPassword with a chosen result, and checks when the reset button is enabled. The
 * other collaborators are Proxy objects that return null from every call. The other remote methods
 * throw, so using them fails the test.
 */
package com.jalvolin.android.signin

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.common.state.RequestState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.manager.AuthController
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.service.AuthRemoteDataSource
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.AuthTokens
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordViewModelTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, _, _ -> null } as T

    private fun model(answer: FetchResult<Unit>): ForgotPasswordViewModel {
        val remote = object : AuthRemoteDataSource {
            override suspend fun login(email: String, password: String): FetchResult<AuthTokens> = error("unused")
            override fun refreshAuthTokenBlocking(refreshToken: String): FetchResult<AuthTokens> = error("unused")
            override suspend fun login(refreshToken: String): FetchResult<AuthTokens> = error("unused")
            override suspend fun forgotPassword(email: String) = answer
            override suspend fun switchProfile(profileToken: Int): FetchResult<AuthTokens> = error("unused")
        }
        val interactor = AuthInteractor(AuthRepository(unused<AuthLocalDataSource>(), remote), unused<AuthController>(), Dispatchers.Unconfined)
        // observeForever gives enableResetPassword an active observer for the model's lifetime, so
        // its value follows hasValidEmail and the request result while the test reads it.
        return ForgotPasswordViewModel(interactor, unused()).also { it.enableResetPassword.observeForever {} }
    }

    @Test
    fun theResetButtonNeedsAValidEmailAndComesBackOnlyAfterAFailure() {
        val failing = model(FetchFailure(IOException("offline")))
        assertEquals(false, failing.enableResetPassword.value)
        failing.hasValidEmail.value = true
        assertEquals(true, failing.enableResetPassword.value)
        failing.resetPassword("ada@example.com")
        // Runs the work posted to the main looper, so requestState holds the outcome by the next
        // line.
        ShadowLooper.idleMainLooper()
        assertEquals(RequestState.Failure, failing.requestState.value)
        // After a failed request the button stays usable, whatever the field holds.
        failing.hasValidEmail.value = false
        assertTrue(failing.enableResetPassword.value!!)

        // A second model is needed because the first one's state already comes from a failure.
        val sent = model(FetchSuccess(Unit))
        sent.hasValidEmail.value = true
        sent.resetPassword("ada@example.com")
        ShadowLooper.idleMainLooper()
        assertEquals(RequestState.Success, sent.requestState.value)
        // After a success the button is off, even though hasValidEmail is still true.
        assertFalse(sent.enableResetPassword.value!!)
    }
}
