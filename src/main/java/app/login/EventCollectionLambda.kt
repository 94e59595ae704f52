/*
 * Runs the forgot-password screen's event collection. It builds an AuthEventCollector from the
 * screen's callbacks and Compose objects and hands it to the view model's eventFlow, so every
 * emitted value goes through the collector's emit.
 */
package app.login

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

class EventCollectionLambda(
    private val viewModel: ForgotPasswordViewModel,
    private val onSubmitting: (Boolean) -> Unit,
    private val analytics: AnalyticsTracker,
    private val focusManager: FocusManager,
    private val onSuccess: (String) -> Unit,
    private val state: State<String>,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    // Never returns: the status flow is collected for as long as the caller is active.
    suspend fun invoke() {
        // Passing a ForgotPasswordViewModel resolves to the type 0 constructor, so values are
        // handled as ForgotPasswordStatus. The State is passed rather than its value, so a success
        // reads the email as it stands at that time.
        viewModel.eventFlow.collect(
            AuthEventCollector(
                onSubmitting = onSubmitting,
                analytics = analytics,
                focusManager = focusManager,
                onSuccess = onSuccess,
                email = state,
                focusRequester = focusRequester,
                scope = scope,
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
                context = context
            )
        )
    }
}
