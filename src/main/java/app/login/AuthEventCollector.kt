/*
 * Turns each status value from a login view model's flow into screen effects: the submitting flag,
 * an analytics event, focus moves, a success callback or an error snackbar. The public
 * constructors set the type code from the view model's class. emit then uses that code to choose
 * which status type it casts to and which view model it resets. For every value, onSubmitting is
 * called first, with true only for Loading, before the branch for that status runs. Error branches
 * write Idle back into the view model's status once the error is handled.
 */
package app.login

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.magiclink.MagicLinkError
import app.magiclink.MagicLinkErrorKind
import app.magiclink.MagicLinkStatus
import app.magiclink.MagicLinkViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Handles status updates of the forgot password screen (type 0) and of the magic link screen (type 1).
class AuthEventCollector private constructor(
    private val type: Int,
    private val onSubmitting: (Boolean) -> Unit,
    private val analytics: AnalyticsTracker,
    private val focusManager: FocusManager,
    private val onSuccess: (String) -> Unit,
    private val email: State<String>,
    private val viewModel: ViewModel,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) : FlowCollector<Any?> {

    /**
     * Taking a MagicLinkViewModel selects type 1, so emit casts values to MagicLinkStatus and
     * later casts this same view model back to reset its status.
     */
    constructor(
        onSubmitting: (Boolean) -> Unit,
        analytics: AnalyticsTracker,
        focusManager: FocusManager,
        onSuccess: (String) -> Unit,
        email: State<String>,
        viewModel: MagicLinkViewModel,
        focusRequester: FocusRequester,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        context: Context
    ) : this(1, onSubmitting, analytics, focusManager, onSuccess, email, viewModel, focusRequester, scope, snackbarHostState, context)

    /**
     * Same parameters in a different order, but with a ForgotPasswordViewModel; the view model's
     * class picks this overload and type 0, even when the call uses named arguments.
     */
    constructor(
        onSubmitting: (Boolean) -> Unit,
        analytics: AnalyticsTracker,
        focusManager: FocusManager,
        onSuccess: (String) -> Unit,
        email: State<String>,
        focusRequester: FocusRequester,
        scope: CoroutineScope,
        viewModel: ForgotPasswordViewModel,
        snackbarHostState: SnackbarHostState,
        context: Context
    ) : this(0, onSubmitting, analytics, focusManager, onSuccess, email, viewModel, focusRequester, scope, snackbarHostState, context)

    override suspend fun emit(value: Any?) {
        if (type == 0) {
            // A value of any other class fails here with ClassCastException, so the collector must
            // only receive the status flow that matches its type.
            val status = value as ForgotPasswordStatus
            // Loading gives true and every other status gives false, so Success, both error kinds
            // and Idle all end the submitting state.
            onSubmitting(status == ForgotPasswordStatus.Loading)
            when (status) {
                ForgotPasswordStatus.Loading -> {
                    val properties = LinkedHashMap<String, Any>()
                    // The forgot-password event carries schema_version 2, while the magic-link
                    // event below carries 1.
                    properties["schema_version"] = 2
                    analytics.track(AnalyticsEvent("reset_password_email", properties))
                    // Takes focus off the email field while the request runs.
                    focusManager.clearFocus()
                }
                ForgotPasswordStatus.Success -> {
                    // Read from the State at this moment, so the callback gets the latest typed
                    // email rather than the one present when the collector was built.
                    val result = email.value
                    onSuccess(result)
                }
                is ForgotPasswordError -> {
                    // Once either kind is handled, the status is set back to Idle; here the reset
                    // comes after the focus or snackbar work, whereas the magic-link branch resets
                    // first.
                    when (status.kind) {
                        ForgotPasswordErrorKind.InvalidEmail -> {
                            // Focus is cleared first and then requested on the field the requester
                            // is attached to, which returns the cursor to the email input.
                            focusManager.clearFocus()
                            focusRequester.requestFocus()
                        }
                        ForgotPasswordErrorKind.General -> {
                            // showSnackbar suspends until the snackbar is dismissed, so it runs in
                            // its own coroutine and emit returns without waiting for it.
                            scope.launch {
                                snackbarHostState.showSnackbar(context.getString(R.string.general_error))
                            }
                        }
                    }
                    (viewModel as ForgotPasswordViewModel)._status.value = ForgotPasswordStatus.Idle
                }
                // Idle gets only the onSubmitting(false) call above.
                ForgotPasswordStatus.Idle -> Unit
            }
        } else {
            val status = value as MagicLinkStatus
            onSubmitting(status == MagicLinkStatus.Loading)
            when (status) {
                MagicLinkStatus.Loading -> {
                    val properties = LinkedHashMap<String, Any>()
                    properties["schema_version"] = 1
                    analytics.track(AnalyticsEvent("request_magic_link_email", properties))
                    focusManager.clearFocus()
                }
                MagicLinkStatus.Success -> {
                    val result = email.value
                    onSuccess(result)
                }
                is MagicLinkError -> {
                    (viewModel as MagicLinkViewModel)._status.value = MagicLinkStatus.Idle
                    // By this point the status has already been reset to Idle.
                    when (status.kind) {
                        MagicLinkErrorKind.InvalidEmail -> {
                            focusManager.clearFocus()
                            focusRequester.requestFocus()
                        }
                        MagicLinkErrorKind.General -> {
                            scope.launch {
                                snackbarHostState.showSnackbar(context.getString(R.string.general_error))
                            }
                        }
                    }
                }
                MagicLinkStatus.Idle -> Unit
            }
        }
    }
}
