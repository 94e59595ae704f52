/*
 * Composes one of the two e-mail destinations of the sign-in graph, choosing the screen by kind.
 * Both read the e-mail argument from the back-stack entry through the sheet, pass the sheet's
 * tracker and snackbar host, and hand the screen an EmailSuccessNav of the same kind, so success
 * opens the matching success route with the e-mail URL-encoded into it.
 */
package app.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.ForgotPasswordScreen
import login.LoginScreen
import app.ui.compose.StateUpdateLambda
import com.jalvolin.android.signin.LoginBottomSheet

/**
 * Content of the e-mail destinations of the sign-in graph:
 *  - 0 = forgot-password screen, continuing to the reset-password success screen,
 *  - otherwise the login-email screen, continuing to the login-email success screen.
 */
internal class SignInDestination(
    private val kind: Int,
    private val sheet: LoginBottomSheet,
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController,
    private val loginState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Read before the branch, so both screens get the same argument handling, with true passed
        // for both kinds.
        val emailArg = sheet.consumeEmailArgument(navBackStackEntry, true)
        val tracker = sheet.tracker
        when (kind) {
            0 -> {
                // Not remembered, so a new callback is built on each recomposition; it holds only
                // kind and controller.
                val onResetSuccess = EmailSuccessNav(0, navController)
                // Remembered without keys, so it keeps the loginState from this destination's
                // first composition.
                val onShowLogin = remember { StateUpdateLambda(loginState, 3) }
                ForgotPasswordScreen(
                    tracker = tracker, snackbarHostState = snackbarHostState,
                    email = emailArg, onResetPasswordSuccess = onResetSuccess, onShowLogin = onShowLogin,
                )
            }
            else -> {
                val onEmailSuccess = EmailSuccessNav(1, navController)
                val onShowLogin = remember { StateUpdateLambda(loginState, 4) }
                LoginScreen(
                    tracker = tracker, snackbarHostState = snackbarHostState,
                    email = emailArg, onEmailSuccess = onEmailSuccess, onShowLogin = onShowLogin,
                )
            }
        }
    }
}
