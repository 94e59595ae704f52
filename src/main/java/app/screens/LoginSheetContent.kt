/*
 * Assembles the login bottom sheet. Kind 0 creates the sheet's remembered state, view model and
 * navigation controller, then lays the scaffold out in a full-size box with a loader and a
 * snackbar host over it. Any other kind wraps a kind 0 instance in the app theme. The loading flag
 * is shared with the sheet content, which can switch the loader on.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import app.actions.CloseRequestAction
import app.login2.LoginViewModel
import app.sheet.SheetDismissAction
import app.theme.ThemedSurface
import app.ui.SheetScaffold
import app.ui.components.LoadingIndicator
import app.viewmodel.LoginViewModelCallback
import com.jalvolin.android.signin.LoginBottomSheet

/**
 * Content of the login bottom sheet:
 *  - 0 = the sheet with its navigation host, loader and snackbar host,
 *  - otherwise the same content wrapped in the app theme.
 */
internal class LoginSheetContent(
    private val kind: Int,
    private val sheet: LoginBottomSheet,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Remembered, so the snackbar host, loading flag and navigation controller survive
                // recomposition.
                val snackbarHostState = remember { SnackbarHostState() }
                val navController = rememberNavController()
                val viewModel: LoginViewModel = hiltViewModel()
                val focusManager = LocalFocusManager.current
                val loadingState = remember { mutableStateOf(false) }
                val onClose = LoginViewModelCallback(viewModel, 11)
                Box(Modifier.fillMaxSize()) {
                    // A new LoginScreenContent is built each time the content lambda runs; it
                    // keeps no state of its own.
                    SheetScaffold(
                        SheetDismissAction(sheet, 10),
                        FocusClearAction(focusManager, 0),
                        sheet.cornerRadiusDp,
                        remember(onClose) { CloseRequestAction(onClose, 6) },
                        content = { dismiss ->
                            LoginScreenContent(
                                sheet, onClose, navController, focusManager, viewModel, snackbarHostState, loadingState,
                            )(dismiss)
                        },
                    )
                    // Box draws children in order, so the loader covers the scaffold while the
                    // flag is true.
                    if (loadingState.value) {
                        LoadingIndicator(Modifier.testTag("login-loader"))
                    }
                    // Drawn last and aligned bottom centre, so snackbars appear above both sheet
                    // and loader.
                    SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter), LoginSnackbar)
                }
            }
            else -> ThemedSurface {
                // Delegates to kind 0, so both kinds share one layout.
                LoginSheetContent(0, sheet)()
            }
        }
    }
}
