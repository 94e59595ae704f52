/*
 * Tests the sign-up view model over a real SignupRepository and AuthInteractor whose outer ends
 * are fakes. The fakes record the tokens stored, the accounts sent and whether login finished.
 * Each model is built with a fixed create-account result and consents result, and idled once so
 * work started at construction settles. The tests cover a successful sign-up, the mapping of
 * failures to reason codes, and the failure shown when consents cannot be fetched.
 */
package com.jalvolin.android.signup

import android.os.Looper
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.api.service.CreateAccountRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.manager.AuthController
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.service.AuthRemoteDataSource
import com.jalvolin.domain.service.ConsentsService
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.AuthTokens
import com.jalvolin.domainmodels.Consents
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignupViewModelTest {

    /**
     * A JDK dynamic proxy that implements T and returns null from every method, for collaborators
     * these tests should not reach; a call that returns a primitive would throw when that null is
     * unboxed.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, _, _ -> null } as T

    /**
     * JUnit builds a new instance for each test, so these records hold only the calls made during
     * that test.
     */
    private val storedTokens = mutableListOf<String>()
    private val sentAccounts = mutableListOf<Account>()
    private var didLogin = false

    private fun model(
        created: FetchResult<AuthTokens>,
        consents: FetchResult<Consents> = FetchSuccess(Consents(countryCode = 752, consents = emptyList())),
    ): SignupViewModel {
        val local = object : AuthLocalDataSource {
            override val authToken: String? = null
            override val refreshToken: String? = null
            // Only the access token is recorded; tests check that it was stored and that nothing
            // was stored on failure.
            override fun storeTokens(accessToken: String, refreshToken: String) { storedTokens += accessToken }
            override fun clearTokens() {}
        }
        val controller = object : AuthController {
            override suspend fun handleWillLogin() {}
            // Marks that the interactor finished login after the account was created.
            override suspend fun handleDidLogin() { didLogin = true }
            override suspend fun handleWillLogout() {}
            override suspend fun handleWillSwitchProfile() {}
            override suspend fun handleDidSwitchProfile() {}
        }
        val remote = object : CreateAccountRemoteDataSource {
            override suspend fun createAccount(account: Account): FetchResult<AuthTokens> {
                sentAccounts += account
                return created
            }
        }
        val consentsService = object : ConsentsService {
            override suspend fun fetchConsents() = consents
        }
        // The arguments are positional: the fake remote, an interactor over the fake token store
        // and controller, and unused collaborators for what these flows do not touch.
        val repository = SignupRepository(
            remote,
            AuthInteractor(AuthRepository(local, unused<AuthRemoteDataSource>()), controller, Dispatchers.Unconfined),
            unused(),
            unused<MarketStorage>(),
            consentsService,
        )
        // Idles once after construction, because the consents result is applied during
        // construction; the last test reads the state with no signup call at all.
        return SignupViewModel(repository, Dispatchers.Unconfined).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun SignupViewModel.signupState(): SignupState? {
        // Spaces around the email show which paths trim it: the account sent is trimmed, while the
        // completed state keeps the text as typed.
        signup("Ada", "Lovelace", " ada@mail.example ", "Secret123")
        idle()
        return signupState.value
    }

    /**
     * Wraps a domain error reason in a failed result, which is the way the view model tells the
     * known sign-up errors apart.
     */
    private fun failure(reason: JalvoLinErrorReason) = FetchFailure<AuthTokens>(JalvoLinDomainException(reason))

    @Test
    fun aCreatedAccountIsLoggedInAndCompletesWithTheEnteredEmail() {
        val model = model(FetchSuccess(AuthTokens(refreshToken = "refresh", authToken = "auth")))
        // Sets a consent before sign-up; it must reach the API as one AccountConsent entry on the
        // account.
        model.updateAccountConsent("emailadvertising", true)

        assertEquals(SignupState.SignupComplete(" ada@mail.example "), model.signupState())
        assertTrue(model.didCreateAccount)
        assertEquals(listOf("auth"), storedTokens)
        assertTrue(didLogin)
        val account = sentAccounts.single()
        assertEquals("ada@mail.example", account.email)
        assertEquals("Lovelace", account.lastname)
        assertEquals(listOf(Account.AccountConsent("emailadvertising", true)), account.consents)
    }

    @Test
    fun failuresMapToTheFormsReasonCodes() {
        // EmailAlreadyExists and InvalidEmail get their own reason codes, another domain reason
        // such as Unauthorized becomes GENERAL, and a transport IOException becomes NO_NETWORK.
        assertEquals(
            SignupState.Failed(SignupState.FailReason.EMAIL_ALREADY_EXISTS),
            model(failure(JalvoLinErrorReason.EmailAlreadyExists)).signupState(),
        )
        assertEquals(
            SignupState.Failed(SignupState.FailReason.INVALID_EMAIL),
            model(failure(JalvoLinErrorReason.InvalidEmail)).signupState(),
        )
        assertEquals(
            SignupState.Failed(SignupState.FailReason.GENERAL),
            model(failure(JalvoLinErrorReason.Unauthorized)).signupState(),
        )
        assertEquals(
            SignupState.Failed(SignupState.FailReason.NO_NETWORK),
            model(FetchFailure(IOException("offline"))).signupState(),
        )
        // None of the four failures stored a token or finished login.
        assertEquals(emptyList<String>(), storedTokens)
        assertFalse(didLogin)
    }

    @Test
    fun consentsThatCannotBeFetchedFailTheForm() {
        val model = model(
            FetchSuccess(AuthTokens(refreshToken = "refresh", authToken = "auth")),
            consents = FetchFailure(IOException("offline")),
        )
        // The consents failure sets this state during construction, before any signup call.
        assertEquals(SignupState.Failed(SignupState.FailReason.GENERIC_32), model.signupState.value)
    }
}
