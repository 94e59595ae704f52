/*
 * Composable that hands the view model, tracker, header and footer texts, snackbar state and all
 * result callbacks straight to LoginScreen.
 */
package app.login2

import androidx.compose.runtime.Composable
import app.analytics.BookListCallbacks
import androidx.compose.material3.SnackbarHostState

@Composable
internal fun LoginScreenWrapper(
    viewModel: LoginViewModel,
    tracker: BookListCallbacks,
    headerUrl: String?,
    headerTitle: String?,
    footerText: String?,
    snackbarHostState: SnackbarHostState,
    clickEvent: (String) -> Unit,
    onLoginSuccess: () -> Unit,
    onLoading: (Boolean) -> Unit,
    onDeviceLimitReached: () -> Unit,
    onUnauthorizedMagicLinkLogin: () -> Unit,
    onUnauthorizedPasswordLogin: () -> Unit,
    onUnauthorizedGoogleLogin: () -> Unit,
    onUnlinkedGoogleLogin: () -> Unit,
) {
    // Passed by position, so the order must follow LoginScreen's signature; the five () -> Unit
    // error callbacks and the three String? texts have matching types, so the compiler would not
    // catch them being swapped.
    LoginScreen(
        viewModel,
        tracker,
        headerUrl,
        headerTitle,
        footerText,
        snackbarHostState,
        clickEvent,
        onLoginSuccess,
        onLoading,
        onDeviceLimitReached,
        onUnauthorizedMagicLinkLogin,
        onUnauthorizedPasswordLogin,
        onUnauthorizedGoogleLogin,
        onUnlinkedGoogleLogin,
    )
}
