/*
 * Keeps three flows: the current login event, the email text and the password text, each read-only
 * to outside code while same-module handlers write the mutable flow directly. Each suspend login
 * function calls the repository once, turns FetchSuccess into LoginSuccess with the matching
 * LoginType, and sends FetchFailure through handleLoginError to become a LoginError. Callers emit
 * LoginStatus.Loading and launch the coroutine themselves, as LoginTextChangeHandler does before
 * googleLogin.
 */
package app.login2

import androidx.lifecycle.ViewModel
import app.cast2.BookRatingHolder
import app.playservices.PlayServicesChecker
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.LoginType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domain.storage.DebugSettingsStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import java.io.IOException

class LoginViewModel(
    private val repository: BookRatingHolder,
    internal val featureToggles: FeatureToggles,
    internal val availabilityService: PlayServicesChecker,
    debugSettingsStorage: DebugSettingsStorage,
): ViewModel() {
    /**
     * Starts at Idle; each new event replaces the previous one, so collectors see only the latest
     * state, not a queue of events.
     */
    internal val mutableUiState: MutableStateFlow<LoginEvent> =
        MutableStateFlow(LoginStatus.Idle)
    val uiState: StateFlow<LoginEvent> get() = mutableUiState

    /**
     * Both text flows start empty; LoginTextChangeHandler stores the email trimmed but the
     * password exactly as typed.
     */
    internal val mutableEmailText = MutableStateFlow("")
    val emailText: StateFlow<String> get() = mutableEmailText

    internal val mutablePasswordText = MutableStateFlow("")
    val passwordText: StateFlow<String> get() = mutablePasswordText

    /**
     * StateFlow drops a value equal to the current one, so emitting the same data-class event
     * twice in a row, such as LoginSuccess(Password) after LoginSuccess(Password), reaches
     * collectors only once.
     */
    fun emitEvent(event: LoginEvent) {
        mutableUiState.value = event
    }

    /**
     * Domain exceptions are matched first and classified by their reason, an IOException becomes
     * NetworkError, and anything else becomes General; for example, an IOException from a password
     * login emits LoginError(NetworkError, Password).
     */
    fun handleLoginError(error: Throwable, loginType: LoginType) {
        when (error) {
            is JalvoLinDomainException -> {
                Timber.w(error, "Login failed with reason=${error.reason}")
                when (error.reason) {
                    JalvoLinErrorReason.DeviceLimitReached -> {
                        emitEvent(
                            LoginError(
                                error = AudioBookPreparer.AudioBookError.DeviceLimitReached,
                                loginType = loginType,
                            )
                        )
                    }
                    JalvoLinErrorReason.Unauthorized -> {
                        emitEvent(
                            LoginError(
                                error = AudioBookPreparer.AudioBookError.Unauthorized,
                                loginType = loginType,
                            )
                        )
                    }
                    // An already existing email is reported as GoogleLoginNotLinked, whatever
                    // loginType was passed in.
                    JalvoLinErrorReason.EmailAlreadyExists -> {
                        emitEvent(
                            LoginError(
                                error = AudioBookPreparer.AudioBookError.GoogleLoginNotLinked,
                                loginType = loginType,
                            )
                        )
                    }
                    else -> {
                        emitEvent(
                            LoginError(
                                error = AudioBookPreparer.AudioBookError.General,
                                loginType = loginType,
                            )
                        )
                    }
                }
            }
            is IOException -> emitEvent(
                LoginError(
                    error = AudioBookPreparer.AudioBookError.NetworkError,
                    loginType = loginType,
                )
            )
            else -> emitEvent(
                LoginError(
                    error = AudioBookPreparer.AudioBookError.General,
                    loginType = loginType,
                )
            )
        }
    }

    /**
     * When called from LoginTextChangeHandler, Loading has already been emitted, and the success
     * or error emitted here replaces it.
     */
    internal suspend fun googleLogin(idToken: String) {
        when (val result = repository.loginWithGoogle(idToken)) {
            is FetchSuccess -> {
                emitEvent(LoginSuccess(type = LoginType.Google))
            }
            is FetchFailure -> {
                handleLoginError(error = result.throwable, loginType = LoginType.Google)
            }
        }
    }

    /**
     * Same result handling as googleLogin, tagged MagicLink.
     */
    internal suspend fun magicLinkLogin(email: String) {
        when (val result = repository.loginWithMagicLink(email)) {
            is FetchSuccess -> {
                emitEvent(LoginSuccess(type = LoginType.MagicLink))
            }
            is FetchFailure -> {
                handleLoginError(error = result.throwable, loginType = LoginType.MagicLink)
            }
        }
    }

    /**
     * Uses its arguments rather than the stored text flows, so callers must pass the current
     * values.
     */
    internal suspend fun passwordLogin(email: String, password: String) {
        when (val result = repository.loginWithPassword(email, password)) {
            is FetchSuccess -> {
                emitEvent(LoginSuccess(type = LoginType.Password))
            }
            is FetchFailure -> {
                handleLoginError(error = result.throwable, loginType = LoginType.Password)
            }
        }
    }
}
