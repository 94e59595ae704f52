/*
 * Builds the body of the login bottom sheet through two separate composable entry points, each fed
 * by its own constructor. The first wires the sheet's result and dismiss callbacks, shows a back
 * or close button chosen from the current navigation route, and hosts the sign-in navigation graph
 * below them. The second renders a multi-line text input that registers a bring-into-view
 * requester for focus events. Each invoke reads only the lateinit fields its matching constructor
 * sets, so calling the other invoke on that instance throws UninitializedPropertyAccessException.
 */
package app.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.login2.LoginViewModel
import app.callbacks.NavTransition
import app.callbacks.TextValueChangeHandler
import app.colors.themeColor
import app.common.CallbackDispatcher
import app.signup.BringIntoViewCallback
import app.signin.CloseButton
import app.signin.SheetDismissHandler
import app.ui.compose.StateUpdateLambda
import app.ui.components.FlexibleSpacer
import app.ui.input.TextInputField
import app.ui.isLargeScreen
import com.jalvolin.android.signin.LoginBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content used in the login bottom sheet:
 *  - the sheet layout with its header buttons and navigation host, invoked with the dismiss callback,
 *  - a text input shown inside an animated visibility block.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class LoginScreenContent private constructor() {
    /**
     * Set by the first constructor and read only by the invoke that takes the dismiss callback.
     */
    private lateinit var sheet: LoginBottomSheet
    private lateinit var onClose: () -> Unit
    private lateinit var navController: NavHostController
    private lateinit var focusManager: FocusManager
    private lateinit var viewModel: LoginViewModel
    private lateinit var snackbarHostState: SnackbarHostState
    private lateinit var loadingState: MutableState<Boolean>

    /**
     * Set by the second constructor and read only by the invoke that takes the visibility scope.
     */
    private lateinit var modifier: Modifier
    private lateinit var bringIntoViewRequester: BringIntoViewRequester
    private lateinit var textState: MutableState<String>
    private lateinit var onValueChange: (String) -> Unit
    private lateinit var textFieldValue: MutableState<TextFieldValue>
    private lateinit var toggleState: MutableState<Boolean>
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Sheet-layout constructor; the text-input fields stay uninitialised.
     */
    constructor(
        sheet: LoginBottomSheet,
        onClose: () -> Unit,
        navController: NavHostController,
        focusManager: FocusManager,
        viewModel: LoginViewModel,
        snackbarHostState: SnackbarHostState,
        loadingState: MutableState<Boolean>,
    ) : this() {
        this.sheet = sheet
        this.onClose = onClose
        this.navController = navController
        this.focusManager = focusManager
        this.viewModel = viewModel
        this.snackbarHostState = snackbarHostState
        this.loadingState = loadingState
    }

    /**
     * Text-input constructor; the sheet fields stay uninitialised.
     */
    constructor(
        modifier: Modifier,
        bringIntoViewRequester: BringIntoViewRequester,
        textState: MutableState<String>,
        onValueChange: (String) -> Unit,
        textFieldValue: MutableState<TextFieldValue>,
        toggleState: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
    ) : this() {
        this.modifier = modifier
        this.bringIntoViewRequester = bringIntoViewRequester
        this.textState = textState
        this.onValueChange = onValueChange
        this.textFieldValue = textFieldValue
        this.toggleState = toggleState
        this.coroutineScope = coroutineScope
    }

    @Composable
    operator fun invoke(dismiss: (Any?) -> Unit) {
        // Keyed on dismiss and onClose, so the dispatcher is rebuilt only when either callback
        // instance changes and is otherwise reused across recompositions.
        val onDismissRequest = remember(dismiss, onClose) { CallbackDispatcher(4, onClose, dismiss) }
        // Both sheet callbacks are reassigned on every recomposition, so the sheet always holds
        // handlers built from the latest dismiss and onClose.
        sheet.resultListener = onDismissRequest
        sheet.dismissCallback = SheetDismissHandler(navController, onClose, dismiss, 1)
        // pointerInput is keyed on Unit, so its block starts once for the whole column and keeps
        // the focusManager captured at that time.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(themeColor(1))
                .padding(bottom = sheet.cornerRadiusDp)
                .pointerInput(Unit) { clearFocusOnTap(focusManager) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row {
                // Collected as state so the header recomposes whenever the host moves to another
                // destination; it is null before the graph has a current entry, which hides both
                // buttons.
                val backStackEntry by navController.currentBackStackEntryAsState()
                val backRoute = backStackEntry?.destination?.route
                // Routes are compared as literal patterns with the placeholder included, because
                // destination.route holds the pattern rather than the filled-in e-mail.
                AnimatedVisibility(
                    visible = backRoute == "reset_password_screen?email={email}" ||
                        backRoute == "login_email_screen?email={email}",
                    enter = fadeIn(),
                ) {
                    BackButton(navController)
                }
                // The weighted spacer pushes the close button to the far end of the row whether or
                // not the back button is visible.
                FlexibleSpacer(Modifier.weight(1f, true))
                val closeRoute = backStackEntry?.destination?.route
                // The close routes and the back routes do not overlap, so the header shows at most
                // one button, and none on any other route.
                AnimatedVisibility(
                    visible = closeRoute == "login_screen" ||
                        closeRoute == "reset_password_success_screen?email={email}" ||
                        closeRoute == "login_email_success_screen?email={email}",
                    enter = fadeIn(),
                ) {
                    CloseButton(sheet)
                }
            }
            // Large screens only use part of the height for the sheet's navigation host.
            NavHost(
                navController = navController,
                startDestination = "login_screen",
                modifier = Modifier.fillMaxHeight(if (!isLargeScreen(LocalConfiguration.current)) 1f else 0.6f),
                enterTransition = NavTransition(20),
                exitTransition = NavTransition(19),
                popEnterTransition = NavTransition(21),
                popExitTransition = NavTransition(22),
                builder = LoginNavGraph(sheet, viewModel, snackbarHostState, navController, loadingState, 0),
            )
        }
    }

    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Padding and minimum height come from dimension resources, the label from a string
        // resource.
        val contentPadding = dimensionResource(2131165399)
        // Attaches the requester to this field and passes the same requester and the captured
        // coroutine scope to the focus-event callback.
        val fieldModifier = modifier
            .padding(contentPadding)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusEvent(BringIntoViewCallback(coroutineScope, bringIntoViewRequester, 1))
        // Both states are read during composition, so a change to the text value or the toggle
        // recomposes the field.
        val value = textFieldValue.value
        val showText = toggleState.value
        val fieldHeight = dimensionResource(2131165394)
        val label = stringResource(2131952649)
        // Remembered on its three inputs, so the same handler is reused until one of them is
        // replaced.
        val onFieldValueChange = remember(textState, onValueChange, textFieldValue) {
            TextValueChangeHandler(onValueChange, textState, textFieldValue, 1)
        }
        // Recreated only when a different toggle state object is supplied.
        val onToggle = remember(toggleState) { StateUpdateLambda(toggleState, 15) }
        // maxLines of Int.MAX_VALUE puts no cap on line count, while maxLength is given a limit of
        // 1000.
        TextInputField(
            modifier = fieldModifier,
            imeAction = 1,
            onValueChange = onFieldValueChange,
            value = value,
            showText = showText,
            onShowTextChange = onToggle,
            maxLines = Int.MAX_VALUE,
            maxLength = 1000,
            minHeight = fieldHeight,
            label = label,
        )
    }
}
