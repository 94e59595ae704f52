/*
 * Wires the login screen's collaborators into a LoginEventHandler and feeds it every value of the
 * view model's uiState. A fresh handler is built on each invoke, so no handler state carries
 * between runs. Collection suspends the calling coroutine until it ends or that coroutine is
 * cancelled.
 */
package app.login2

import android.content.Context
import android.view.View
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.analytics.BookListCallbacks
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the values LoginEventHandler needs. They are forwarded in the handler's own parameter
 * order, where viewModel comes sixth rather than first.
 */
class LoginStateCollector(
    private val viewModel: LoginViewModel,
    private val onResult: (Boolean) -> Unit,
    private val focusManager: FocusManager,
    private val onComplete: BookListCallbacks,
    private val loginResultProcessor: String?,
    private val onStartActivityForResult: () -> Unit,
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
) {
    suspend operator fun invoke() {
        // Returns only when uiState completes or the handler throws, as it does on an unexpected
        // event. The caller's scope bounds how long login events are handled.
        viewModel.uiState.collect(
            LoginEventHandler(
                onResult,
                focusManager,
                onComplete,
                loginResultProcessor,
                onStartActivityForResult,
                viewModel,
                loginViewModel,
                dependencies,
                loginCallback,
                handler,
                onAllow,
                onUse,
                emailType,
                viewLifecycleOwner,
                parentFragmentManager,
                navigateToHelpTopic,
                accountProvider,
                adapter
            )
        )
    }
}
