/*
 * Lays out the sign-up screen as a full-size Box holding the modal sheet, a bottom column of two
 * snackbar hosts and, on top, a progress indicator. The two SnackbarHostState objects and the
 * isShowSheet flag are remembered here and passed down to the sheet content, which posts messages
 * into them, while the hosts in this file draw them. ThemedCreateAccountScreen only wraps the
 * screen in AppTheme.
 */
package signup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import com.jalvolin.android.signup.CreateAccountBottomSheet
import sheet.ModalSheet
import theme.AppTheme
import widgets.ProgressIndicator

/**
 * The sign-up screen: the sheet with the form, two snackbar hosts at the
 * bottom and a progress indicator while the account is being created.
 */
@Composable
internal fun CreateAccountBottomSheet.CreateAccountScreen() {
    // Messages posted here by the sheet content are short and drawn by FixedColorSnackbar, while
    // PrivacyHelper gets indefinite ones drawn by ThemedSnackbar.
    val scrollContainerScope = remember { SnackbarHostState() }
    val PrivacyHelper = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val isShowSheet = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        ModalSheet(
            { closeSheet() },
            { focusManager.clearFocus() },
            topPadding,
            { onBack() },
        ) { dismiss ->
            CreateAccountSheetContent(
                dismiss,
                focusManager,
                isShowSheet,
                coroutineScope,
                scrollContainerScope,
                PrivacyHelper,
            )
        }
        // Declared after the sheet so the snackbars draw above it.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            SnackbarHost(scrollContainerScope) { FixedColorSnackbar(it) }
            SnackbarHost(PrivacyHelper) { ThemedSnackbar(it) }
        }
        // Only Loading shows this overlay, because LoadingForm is handled inside the sheet
        // content.
        if (viewModel.signUpStateFlow.collectAsState().value == SignUpState.Loading) {
            ProgressIndicator()
        }
    }
}

/**
 * [CreateAccountScreen] wrapped in the app theme.
 */
@Composable
internal fun CreateAccountBottomSheet.ThemedCreateAccountScreen() {
    AppTheme {
        CreateAccountScreen()
    }
}
