/*
 * Keeps the login screen's state in StateFlows: the current login event plus the username and
 * password, each exposed read-only over a private mutable flow. The companion's handleLoginError
 * turns a failed login's exception into a LoginEvent.Error and pushes it through postEvent, so the
 * flow is exception, then error reason, then loginState, then whatever collects it. Domain
 * exceptions are told apart by their reason, IOException becomes a network error, and anything
 * else becomes a general error.
 */
package com.jalvolin.android.signin.login

import androidx.lifecycle.ViewModel
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.LoginType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import timber.log.Timber
import com.jalvolin.domain.storage.DebugSettingsStorage
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import login.AuthRepository
import com.jalvolin.android.signin.logindialog.LoginErrorReason
import com.jalvolin.android.domain.api.interactor.LoginEvent
import com.jalvolin.common.util.AvailabilityService

class LoginViewModel(
    private val authRepository: AuthRepository,
    private val featureToggles: FeatureToggles,
    private val availabilityService: AvailabilityService,
    debugSettingsStorage: DebugSettingsStorage,
) : ViewModel() {
    /**
     * Starts at Idle and changes only through postEvent; since it is a StateFlow, collectors see
     * only the latest event, and posting a value equal to the current one emits nothing new.
     */
    private val _loginState = MutableStateFlow<LoginEvent>(LoginEvent.Idle)
    val loginState: StateFlow<LoginEvent> = _loginState

    /**
     * Username and password both start as empty strings and are exposed read-only.
     */
    private val _username = MutableStateFlow("")
    val username: StateFlow<String> = _username

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password

    /**
     * Replaces the current event outright, so an earlier event that no collector has read yet is
     * lost.
     */
    fun postEvent(event: LoginEvent) {
        _loginState.value = event
    }

    companion object {
        /**
         * Sits in the companion, so the target view model is passed in explicitly; loginType goes
         * into every error so the UI can tell which login path failed.
         */
        fun handleLoginError(
            viewModel: LoginViewModel,
            exception: Throwable,
            loginType: LoginType,
        ) {
            when (exception) {
                is JalvoLinDomainException -> {
                    // Only domain failures are logged, as warnings that include the reason; IO and
                    // other errors are posted without a log line.
                    Timber.w(exception, "Login failed with reason=${exception.reason}")
                    when (exception.reason) {
                        JalvoLinErrorReason.DeviceLimitReached -> {
                            viewModel.postEvent(
                                LoginEvent.Error(LoginErrorReason.DeviceLimitReached, loginType)
                            )
                        }
                        JalvoLinErrorReason.Unauthorized -> {
                            viewModel.postEvent(
                                LoginEvent.Error(LoginErrorReason.Unauthorized, loginType)
                            )
                        }
                        // An existing email during login is reported as a Google login that is not
                        // linked, not as a general failure.
                        JalvoLinErrorReason.EmailAlreadyExists -> {
                            viewModel.postEvent(
                                LoginEvent.Error(LoginErrorReason.GoogleLoginNotLinked, loginType)
                            )
                        }
                        else -> {
                            viewModel.postEvent(
                                LoginEvent.Error(LoginErrorReason.General, loginType)
                            )
                        }
                    }
                }
                is IOException -> {
                    // Any IOException, such as a dropped connection, maps to NetworkError whatever
                    // its message.
                    viewModel.postEvent(
                        LoginEvent.Error(LoginErrorReason.NetworkError, loginType)
                    )
                }
                else -> {
                    // Every remaining throwable, including runtime exceptions outside the domain
                    // type, falls back to General.
                    viewModel.postEvent(
                        LoginEvent.Error(LoginErrorReason.General, loginType)
                    )
                }
            }
        }
    }
}
