/*
 * Bundles everything the login screen's event handling needs and, when run from LoginScreen's
 * LaunchedEffect, feeds each emission of the view model's login state to an AuthEventCollector
 * built from those pieces.
 */
package login

import app.analytics.BookListCallbacks
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.login.AuthEventCollector
import kotlinx.coroutines.CoroutineScope

class LoginFlowCoroutine(
    val viewModel: LoginViewModel,
    val onLoading: (String) -> Unit,
    val callbacks: BookListCallbacks,
    val focusManager: FocusManager,
    val onNavigate: (String) -> Unit,
    val state: State<String>,
    val focusRequester: FocusRequester,
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val context: Context
) {
    // Collects the login state for as long as the screen is shown; this never returns.
    suspend fun invokeSuspend() {
        // A new collector is built on each run; cancelling the calling coroutine, as happens when
        // the LaunchedEffect leaves composition, stops the collection.
        viewModel.loginStateFlow.collect(
            AuthEventCollector(onLoading, callbacks, focusManager, onNavigate, state, viewModel, focusRequester, scope, snackbarHostState, context)
        )
    }
}
