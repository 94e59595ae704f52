/*
 * Builds the email login screen: LoginScreen reads the view model's email flow, starts a lifecycle
 * action and a long-running state collector, and passes the current text to EmailLoginForm. Edits
 * and submissions return through two EmailInputHandler instances, one storing the text and one
 * validating it and requesting a login link, so the form holds no state of its own. BoldTitleText
 * formats a title into a string resource with bold and line-break markup.
 */
package login

import app.analytics.BookListCallbacks
import app.validation.EmailValidator
import app.theme.AppTheme
import app.ui.buttons.ButtonType
import app.ui.common3.ComposeHelpers
import app.ui.components.AppButton
import app.ui.components.AppTextField
import app.ui.components.InputType
import app.ui.effects.LifecycleEffect
import auth.LoginScreenStartAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Space kept under the login button after the weight spacer has pushed it to the bottom.
 */
val loginButtonBottomPadding = 80.dp

/**
 * Displays only the email it is given and reports edits and submits through the two callbacks.
 * isEnabled drives the text field's valid flag only; the button does not receive it, so tapping
 * with an invalid address still reaches onLoginLink, which then sets the format error.
 */
@Composable
fun EmailLoginForm(
    email: String,
    isEnabled: Boolean,
    focusRequester: FocusRequester,
    onEmailTextChanged: (String) -> Unit,
    onLoginLink: (String) -> Unit,
    composer: Composer,
    changed: Int
) {
    // Vertical scrolling keeps the content reachable when it is taller than the space available.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(2131952355),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = AppTheme.typography.headline
        )
        Spacer(Modifier.height(dimensionResource(2131165398)))
        // The icon is decorative: an empty description and cleared semantics keep it out of
        // accessibility services.
        Icon(
            painter = painterResource(2131231232),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clearAndSetSemantics { }
        )
        Spacer(Modifier.height(dimensionResource(2131165401)))
        Text(
            text = stringResource(2131952353),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
        Spacer(Modifier.height(dimensionResource(2131165398)))
        // Pressing Done on the keyboard and tapping the button both submit the current email
        // argument, so the two paths behave the same.
        AppTextField(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .focusRequester(focusRequester),
            label = stringResource(2131952350),
            value = email,
            iconRes = 2131231096,
            isValid = isEnabled,
            testTag = "email-login-email-field",
            inputType = InputType.Email,
            imeAction = ImeAction.Done,
            maxLength = 200,
            onValueChange = { onEmailTextChanged(it) },
            onImeAction = { onLoginLink(email) }
        )
        // Pushes the button to the bottom of the form
        Spacer(Modifier.weight(1f))
        AppButton(
            2131952275,
            ButtonType.Primary,
            Modifier
                .testTag("email-login-button")
                .fillMaxWidth()
                .padding(bottom = loginButtonBottomPadding),
            onClick = { onLoginLink(email) }
        )
    }
}

/**
 * The email parameter goes only to LoginScreenStartAction; the field always shows the view model's
 * emailTextFlow.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel = hiltViewModel(),
    callbacks: BookListCallbacks,
    snackbarHostState: SnackbarHostState,
    email: String,
    onNavigate: (String) -> Unit,
    onLoading: (String) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // remember keeps one FocusRequester across recompositions, so the lifecycle action, the
    // collector and the text field share the same instance.
    val focusRequester = remember { FocusRequester() }
    val localFocusManager = androidx.compose.ui.platform.LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Each new email value recomposes the screen, and this same State object is handed to the
    // collector so it can read the latest text.
    val emailStateValue = viewModel.emailTextFlow.collectAsState()

    LifecycleEffect(LoginScreenStartAction(viewModel, email, callbacks, focusRequester, 1))

    // Keyed on Unit, the collector starts once when the screen enters composition and is not
    // restarted by recompositions.
    LaunchedEffect(Unit) {
        LoginFlowCoroutine(
            viewModel, onLoading, callbacks, localFocusManager, onNavigate, emailStateValue, focusRequester, coroutineScope, snackbarHostState, context
        ).invokeSuspend()
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        val emailValue = emailStateValue.value
        EmailLoginForm(
            email = emailValue,
            isEnabled = EmailValidator.isValid(emailValue),
            focusRequester = focusRequester,
            onEmailTextChanged = EmailInputHandler(viewModel, 0),
            onLoginLink = EmailInputHandler(viewModel, 1),
            composer = composer,
            changed = 384
        )
    }
}

/**
 * Composer and changed are accepted but the text comes only from the context's resources and the
 * title.
 */
@Composable
fun BoldTitleText(title: String, composer: Composer, changed: Int) {
    val context = LocalContext.current
    // The title is wrapped in b tags before it is inserted into the format string.
    val formatString = context.resources.getString(2131952354, "<b>$title</b>")
    // Newlines are replaced after formatting, so those in the title are converted too, e.g. "A\nB"
    // becomes "A<br>B".
    val replacedString = formatString.replace("\n", "<br>")
    ComposeHelpers.styledText(replacedString)
}
