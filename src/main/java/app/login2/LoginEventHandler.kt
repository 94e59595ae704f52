/*
 * Reacts to each login state or event from a flow: it first reports whether loading is in
 * progress, then clears focus while loading, records a "login" analytics event on success or
 * failure, and on failure picks a follow-up by the error reason. Success hands off through
 * onStartActivityForResult. Errors first reset the view model's state to Idle, then show a
 * snackbar, call one of the injected callbacks, or move accessibility focus. Idle is accepted
 * silently, and any other value throws NoWhenBranchMatchedException. Because emit suspends during
 * the accessibility delay, the collecting flow waits for it.
 */
package app.login2

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.analytics.BookListCallbacks
import timber.log.Timber
import app.validation.EmailValidator
import app.playback.bookflow.TrackingEvents
import com.jalvolin.domainmodels.LoginType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LoginEventHandler(
    private val onResult: (Boolean) -> Unit,
    private val focusManager: FocusManager,
    private val onComplete: BookListCallbacks,
    private val loginResultProcessor: String?,
    private val onStartActivityForResult: () -> Unit,
    private val viewModel: LoginViewModel,
    private val loginViewModel: () -> Unit,
    private val dependencies: () -> Unit,
    private val loginCallback: () -> Unit,
    private val handler: () -> Unit,
    private val onAllow: CoroutineScope,
    private val onUse: View,
    private val emailType: MutableState<String>,
    private val viewLifecycleOwner: FocusRequester,
    private val parentFragmentManager: FocusRequester,
    private val navigateToHelpTopic: () -> Unit,
    private val accountProvider: SnackbarHostState,
    private val adapter: Context
) : FlowCollector<LoginEvent> {
    override suspend fun emit(value: LoginEvent) {
        // Runs first for every value, so the callback gets true only for Loading and false for
        // success, error and Idle.
        onResult(value == LoginStatus.Loading)
        val it = value
        if (it == LoginStatus.Loading) {
            focusManager.clearFocus()
        } else if (it is LoginSuccess) {
            val launchedFromDeepLink = mapLoginType(it.loginType)
            // Insertion order is kept. For a success with a null loginResultProcessor the map
            // holds type, successful=true and schema_version=2. With a non-null one,
            // magic_link_source sits right after type.
            val params = java.util.LinkedHashMap<String, Any>()
            params["type"] = launchedFromDeepLink.analyticsValue
            if (loginResultProcessor != null) params["magic_link_source"] = loginResultProcessor
            params["successful"] = true
            params["schema_version"] = 2
            TrackingEvents.trackEvent("login", params, onComplete)
            // Called only after the success event has been tracked.
            onStartActivityForResult()
        } else if (it is LoginError) {
            // Set back to Idle before anything else in this branch, so tracking and every
            // follow-up below run with the state already idle.
            viewModel.mutableUiState.value = LoginStatus.Idle
            val launchedFromDeepLink = mapLoginType(it.type)
            val trackedParams = java.util.LinkedHashMap<String, Any>()
            trackedParams["type"] = launchedFromDeepLink.analyticsValue
            if (loginResultProcessor != null) trackedParams["magic_link_source"] = loginResultProcessor
            trackedParams["successful"] = false
            trackedParams["schema_version"] = 2
            TrackingEvents.trackEvent("login", trackedParams, onComplete)
            // Error reasons are matched by their declaration order.
            when (it.reason.ordinal) {
                0, 3 -> {
                    focusManager.clearFocus()
                    // showSnackbar suspends until the snackbar is dismissed, so it is launched in
                    // onAllow rather than awaited, and emit returns at once. Reasons 0 and 3 share
                    // this message.
                    onAllow.launch { accountProvider.showSnackbar(adapter.getString(R.string.user_already_exists)) }
                }
                1 -> {
                    loginViewModel()
                }
                2 -> {
                    // Each provider routes to its own callback: Google to dependencies, Apple to
                    // loginCallback, Facebook to handler.
                    when (it.type) {
                        LoginType.Google -> {
                            dependencies()
                        }
                        LoginType.Apple -> {
                            loginCallback()
                        }
                        LoginType.Facebook -> {
                            handler()
                        }
                    }
                }
                4 -> {
                    focusManager.clearFocus()
                    onAllow.launch { accountProvider.showSnackbar(adapter.getString(R.string.network_error)) }
                }
                5 -> {
                    // A missing accessibility service counts as TalkBack being off.
                    val systemService = onUse.context.getSystemService("accessibility") as AccessibilityManager?
                    val hasTalkback = systemService?.isEnabled ?: false
                    Timber.d("InvalidEmailOrPasswordFormat, isTalkbackEnabled: $hasTalkback")
                    focusManager.clearFocus()
                    // The current email text decides which focus requester gets focus. An invalid
                    // address goes to viewLifecycleOwner and a valid one to parentFragmentManager.
                    if (!EmailValidator.isValid(emailType.value)) {
                        if (hasTalkback) {
                            onUse.announceForAccessibility(
                                onUse.context.getString(R.string.account_announce_forget_password_invalid_email)
                            )
                            // Waits 2000 ms after announcing before focus moves. Since emit is
                            // suspended here, no further event is handled until it returns.
                            delay(2000)
                        }
                        viewLifecycleOwner.requestFocus()
                    } else {
                        if (hasTalkback) {
                            onUse.announceForAccessibility(
                                onUse.context.getString(R.string.account_announce_forget_password_valid_email)
                            )
                            delay(2000)
                        }
                        parentFragmentManager.requestFocus()
                    }
                }
                6 -> {
                    navigateToHelpTopic()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (it != LoginStatus.Idle) {
            // Idle needs no action. Any value other than Loading, LoginSuccess, LoginError or Idle
            // ends the flow collection with this exception.
            throw NoWhenBranchMatchedException()
        }
    }
}
