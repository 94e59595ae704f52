/*
 * Builds the forgot-password screen and a confirmation message. ForgotPasswordScreen reads the
 * email from the view model and passes it, with a computed validity, into the stateless
 * ForgotPasswordContent. Typing and submission are routed back to the view model. Alongside this,
 * the screen starts a coroutine that collects the view model's events through
 * EventCollectionLambda, which drives loading, focus, snackbar and success callbacks.
 * ConfirmationMessage is a separate HTML label showing the address the email was sent to.
 */
package app.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticsTracker
import app.theme.AppTheme
import app.ui.buttons.ButtonVariant
import app.ui.components.ActionButton
import app.ui.components.InputField
import app.ui.components.InputFieldType
import app.ui.effects.ScreenEnterEffect
import app.ui.text.ClickableLabel
import app.validation.EmailValidator

/**
 * Applied as bottom padding beneath the submit button.
 */
val buttonTopMargin: Dp = 80.dp

/**
 * Holds no state: the email text and its validity come from the caller, and both the keyboard Done
 * action and the button submit the text passed in on this composition.
 */
@Composable
fun ForgotPasswordContent(
    forgotPasswordEmail: String,
    isEmailValid: Boolean,
    focusRequester: FocusRequester,
    onForgotPasswordEmailInputChange: (String) -> Unit,
    onSubmitClick: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.forgot_password_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = AppTheme.typography.heading
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.spacing_large)))
        // An empty description together with clearAndSetSemantics removes the icon from the
        // accessibility tree as decoration.
        Icon(
            painter = painterResource(R.drawable.ic_forgot_password),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clearAndSetSemantics { }
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.spacing_xlarge)))
        Text(
            text = stringResource(R.string.forgot_password_description),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.spacing_large)))
        // The focusRequester modifier lets the screen focus this field on entry and lets the
        // collector return focus here after an invalid email.
        InputField(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .focusRequester(focusRequester),
            label = stringResource(R.string.forgot_password_email_hint),
            value = forgotPasswordEmail,
            leadingIcon = R.drawable.ic_email,
            isValid = isEmailValid,
            testTag = "forgot-password-email-field",
            type = InputFieldType.Email,
            imeAction = ImeAction.Done,
            maxLength = 200,
            onValueChange = { onForgotPasswordEmailInputChange(it) },
            onImeAction = { onSubmitClick(forgotPasswordEmail) }
        )
        Spacer(Modifier.weight(1f))
        // Uses the same submit path as the Done key, with the current field text.
        ActionButton(
            text = R.string.forgot_password_submit,
            variant = ButtonVariant.Primary,
            modifier = Modifier
                .testTag("forgot-password-button")
                .fillMaxWidth()
                .padding(bottom = buttonTopMargin),
            onClick = { onSubmitClick(forgotPasswordEmail) }
        )
    }
}

/**
 * Builds an HTML string and hands it to ClickableLabel; a click on the label calls
 * onConfirmBackClick.
 */
@Composable
fun ConfirmationMessage(
    additionalInfo: String?,
    forgotPasswordEmailInput: String,
    onConfirmBackClick: () -> Unit
) {
    val context = LocalContext.current
    val resources = context.resources
    // A null or empty additionalInfo gives no extra line; otherwise additionalInfo fills the
    // format argument of forgot_password_or.
    val orView = if (additionalInfo.isNullOrEmpty()) "" else {
        resources.getString(R.string.forgot_password_or, additionalInfo)
    }
    val message = resources.getString(R.string.forgot_password_confirm_title) +
                " <b>$forgotPasswordEmailInput</b><br><br>$orView"
    ClickableLabel(
        html = message,
        onClick = { onConfirmBackClick() }
    )
}

@Composable
fun ForgotPasswordScreen(
    viewModel: ForgotPasswordViewModel = hiltViewModel(),
    analytics: AnalyticsTracker,
    snackbarHostState: SnackbarHostState,
    initialEmail: String,
    onSuccess: (String) -> Unit,
    onLoading: (Boolean) -> Unit
) {
    // Kept as a State so the collector can read the value at success time instead of a copy taken
    // during this composition.
    val forgotPasswordEmailInput = viewModel.email.collectAsState()
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Tied to this composition; the collector launches snackbars in this scope, so they are
    // cancelled if the screen leaves.
    val scope = rememberCoroutineScope()

    // Seeds the view model with the passed email and analytics, then focuses the email field.
    ScreenEnterEffect {
        viewModel.onScreenEntered(initialEmail, analytics)
        focusRequester.requestFocus()
    }
    // Keyed on Unit, the effect starts once and is cancelled when the screen leaves composition.
    // Because invoke never returns, this single collector lives as long as the screen, and it
    // keeps the onLoading and onSuccess passed in on first composition.
    LaunchedEffect(Unit) {
        EventCollectionLambda(
            viewModel,
            onLoading,
            analytics,
            focusManager,
            onSuccess,
            forgotPasswordEmailInput,
            focusRequester,
            scope,
            snackbarHostState,
            context
        ).invoke()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Validity is recomputed from the current email on each recomposition; typing only updates
        // the view model, whose email flow then recomposes this content.
        ForgotPasswordContent(
            forgotPasswordEmail = forgotPasswordEmailInput.value,
            isEmailValid = EmailValidator.isValid(forgotPasswordEmailInput.value),
            focusRequester = focusRequester,
            onForgotPasswordEmailInputChange = { email ->
                viewModel.updateEmail(email)
            },
            onSubmitClick = { email ->
                viewModel.submit(email)
            }
        )
    }
}
