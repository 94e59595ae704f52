/*
 * Builds the sheet body and wires it to the sign-up flow through one navigation controller shared
 * by the header, the form, the back handler and the state collector. Each composition reassigns
 * resultListener and onBack on the sheet, and a one-time effect forwards every sign-up state to
 * onSignUpStateChanged. The form gets callbacks that post a short message to one snackbar host,
 * post an indefinite message to the other while setting isShowSheet, or clear both.
 */
package signup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.navigation.compose.rememberNavController
import colors.backgroundColor
import com.jalvolin.android.signup.CreateAccountBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o0.r_2
import app.ui.common.UiHelpers
import widgets.ProgressIndicator

/**
 * Content of the sign-up sheet: a header row with a back button (only on
 * the e-mail screen) and a close button, followed by either a progress
 * indicator or the sign-up form.
 */
@Composable
internal fun CreateAccountBottomSheet.CreateAccountSheetContent(
    dismiss: (Boolean) -> Unit,
    focusManager: FocusManager,
    isShowSheet: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    scrollContainerScope: SnackbarHostState,
    PrivacyHelper: SnackbarHostState,
) {
    // Remembered per dismiss, so the listener stays the same instance until the sheet passes a new
    // dismiss.
    resultListener =
        remember(dismiss) {
            { result: Boolean -> dismiss(result) }
        }
    val navController = rememberNavController()
    Column(
        modifier =
            Modifier.fillMaxSize()
                .background(backgroundColor())
                .pointerInput(Unit) { CreateAccountEffect(focusManager) },
    ) {
        Row {
            // Starts as null, so the back button stays hidden until the first destination is on
            // the back stack.
            val backStackEntry = navController.currentBackStackEntryFlow.collectAsState(null).value
            AnimatedVisibility(visible = backStackEntry?.destination?.route == "email_screen_route") {
                EmailScreenBackButton()
            }
            Spacer(Modifier.weight(1f))
            UiHelpers.CloseButton(onClick = { closeSheet() })
        }
        if (viewModel.signUpStateFlow.collectAsState().value == SignUpState.LoadingForm) {
            ProgressIndicator(color = r_2.h)
        } else {
            renderContent(
                navController,
                isShowSheet,
                { message: String ->
                    coroutineScope.launch { scrollContainerScope.DismissEffect(message) }
                },
                { message: String ->
                    coroutineScope.launch { PrivacyHelper.ShowSheetEffect(isShowSheet, message) }
                },
                remember {
                    {
                        // Undoes ShowSheetEffect: both snackbars go and isShowSheet returns to
                        // false.
                        scrollContainerScope.currentSnackbarData?.dismiss()
                        PrivacyHelper.currentSnackbarData?.dismiss()
                        isShowSheet.value = false
                    }
                },
            )
        }
    }
    // Back steps through the navigation stack and closes the sheet on the first screen.
    onBack = {
        if (!navController.popBackStack()) {
            // popBackStack returns false when there is nothing left to pop, so back on the start
            // screen closes the sheet.
            closeSheet()
        }
    }
    // Keyed on Unit, the collector starts once and is cancelled when this content leaves the
    // composition.
    LaunchedEffect(Unit) {
        CollectSheetEventsEffect(navController)
    }
}
