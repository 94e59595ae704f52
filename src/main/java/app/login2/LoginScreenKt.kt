/*
 * Renders the sign-in screen and wires it to LoginViewModel. LoginScreen reads the email and
 * password flows from the view model and derives display flags from validators and feature
 * toggles. It passes those flags and its callbacks into the stateless LoginContent, which only
 * lays out fields and buttons and reports input back. Text edits and login clicks go to the view
 * model, whose loginEvents flow returns results that LoginScreen collects to send analytics, move
 * focus, show a snackbar or call the host's callbacks. Forgot-password, magic link and account
 * creation leave the screen through onLoginSuccess with a LoginNavigation value.
 */
package app.login2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.BookListCallbacks
import app.analytics.LoginAnalyticsType
import app.google.GoogleLoginButton
import app.google.GoogleSignIn
import app.password.PasswordScorer
import app.browse.ui.ButtonStyle
import app.ui.components.LoginFieldType
import app.ui.components.LoginTextField
import com.jalvolin.compose_ui.components.PrimaryButton
import app.ui.effects.TrackScreenView
import app.ui.text.ClickyText
import app.ui.theme.JalvoLinTheme
import app.validation.EmailValidator
import com.jalvolin.domainmodels.LoginType
import kotlinx.coroutines.launch

/**
 * Bottom padding under the create-account button, the last element of the form.
 */
private val fieldSpacing = 40.dp

/**
 * Holds no state of its own: every text value, flag and focus requester comes from the caller, and
 * every user action is reported through a callback, so the caller decides what each tap does.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginContent(
    emailText: String,
    passwordText: String,
    isEnabled: Boolean,
    isLoading: Boolean,
    showError: Boolean,
    showForgotPassword: Boolean,
    onEmailTextChanged: (String) -> Unit,
    onPasswordTextChanged: (String) -> Unit,
    emailFocusRequester: FocusRequester,
    passwordFocusRequester: FocusRequester,
    onLoginClicked: (String, String) -> Unit,
    onLoginWithGoogle: (String) -> Unit,
    onLoginWithGoogleClicked: () -> Unit,
    onLoginWithGoogleCancelled: () -> Unit,
    onLoginWithGoogleError: (Throwable) -> Unit,
    onForgotPasswordClicked: (String) -> Unit,
    onEmailLoginClicked: (String) -> Unit,
    onCreateAccountClicked: () -> Unit,
) {
    // The column scrolls vertically, so the form stays reachable when the keyboard or a small
    // screen leaves too little height.
    Column(
        modifier =
            Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
    ) {
        Text(
            text = stringResource(R.string.button_sign_in),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = JalvoLinTheme.typography.headingM,
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.login_header_spacing)))

        // The email field's validity marker follows isEnabled, and its focus requester lets the
        // caller move focus here when the email is rejected.
        LoginTextField(
            modifier =
                Modifier
                    .padding(top = 16.dp, bottom = 8.dp)
                    .focusRequester(emailFocusRequester),
            autofillTypes = listOf(AutofillType.EmailAddress),
            label = stringResource(R.string.login_email_address),
            value = emailText,
            iconRes = R.drawable.ic_email,
            placeholder = stringResource(R.string.login_email_address),
            isValid = isEnabled,
            testTag = "login-email-field",
            keyboardType = LoginFieldType.Email,
            maxLength = 200,
            onValueChange = { onEmailTextChanged(it) },
        )

        // The password field's validity marker follows isLoading; its IME action sends the current
        // email and password to onLoginClicked, exactly as the sign-in button does.
        LoginTextField(
            modifier = Modifier.focusRequester(passwordFocusRequester),
            autofillTypes = listOf(AutofillType.Password),
            label = stringResource(R.string.login_password),
            value = passwordText,
            iconRes = R.drawable.ic_lock,
            placeholder = stringResource(R.string.login_password),
            isValid = isLoading,
            testTag = "login-password-field",
            keyboardType = LoginFieldType.Password,
            maxLength = 99,
            onValueChange = { onPasswordTextChanged(it) },
            onImeActionPerformed = { onLoginClicked(emailText, passwordText) },
        )

        // Sends the texts held at this composition, which are the latest values from the caller's
        // state.
        PrimaryButton(
            textRes = R.string.button_sign_in,
            style = ButtonStyle.Primary,
            modifier =
                Modifier
                    .testTag("login-button")
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
            onClick = {
                onLoginClicked(
                    emailText,
                    passwordText,
                )
            },
        )

        Spacer(Modifier.height(12.dp))

        // Passes the current email text, possibly empty, to the forgot-password callback.
        ClickyText(
            textRes = R.string.forgot_password,
            iconRes = R.drawable.ic_arrow_right,
            onClick = { onForgotPasswordClicked(emailText) },
            backgroundColor = Color.Transparent,
        )

        Spacer(Modifier.height(16.dp))

        // Passes the current email text to the email-link callback.
        ClickyText(
            textRes = R.string.login_with_email_link,
            iconRes = R.drawable.ic_arrow_right,
            onClick = { onEmailLoginClicked(emailText) },
            backgroundColor = Color.Transparent,
        )

        Spacer(Modifier.weight(1f))

        // The Google sign-in block, framed by two dividers, appears only when showForgotPassword
        // is true.
        if (showForgotPassword) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                color = JalvoLinTheme.colors.divider,
            )
            // GoogleSignIn hands its content a startSignIn function; the button runs the click
            // callback first, then starts the flow. A result token goes to onLoginWithGoogle, a
            // failure to onLoginWithGoogleError and a cancel to onLoginWithGoogleCancelled.
            GoogleSignIn(
                onResult = { onLoginWithGoogle(it) },
                onError = onLoginWithGoogleError,
                onCancel = onLoginWithGoogleCancelled,
            ) { startSignIn ->
                GoogleLoginButton(
                    onClick = {
                        onLoginWithGoogleClicked()
                        startSignIn()
                    },
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                color = JalvoLinTheme.colors.divider,
            )
        }

        // The no-account heading and create-account button appear only when showError is true.
        if (showError) {
            Text(
                text = stringResource(R.string.no_account_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = JalvoLinTheme.typography.headingS,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.login_create_account_spacing)))
            PrimaryButton(
                textRes = R.string.create_account_with_email,
                style = ButtonStyle.Secondary,
                modifier =
                    Modifier
                        .testTag("create-account-email")
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = fieldSpacing),
                onClick = onCreateAccountClicked,
            )
        }
    }
}

/**
 * Connects LoginContent to the view model, the analytics tracker and the host. The host must
 * supply a snackbar host state for generic errors and one callback for each unauthorized or
 * unlinked login outcome.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    tracker: BookListCallbacks,
    headerUrl: String?,
    headerTitle: String?,
    footerText: String?,
    snackbarHostState: SnackbarHostState,
    onLoginSuccess: (LoginNavigation) -> Unit,
    clickEvent: () -> Unit,
    onLoading: (Boolean) -> Unit,
    onUnauthorizedMagicLinkLogin: () -> Unit,
    onUnauthorizedPasswordLogin: () -> Unit,
    onUnauthorizedGoogleLogin: () -> Unit,
    onUnlinkedGoogleLogin: () -> Unit,
    onFacebookLogin: () -> Unit,
) {
    // Runs on every recomposition with a non-null headerUrl, writing the trimmed value into the
    // view model's state; a null headerUrl leaves the previous value in place.
    if (headerUrl != null) {
        viewModel.headerUrl.value = headerUrl.trim()
    }

    val emailText by viewModel.emailText.collectAsState()
    val passwordText by viewModel.passwordText.collectAsState()
    // Remembered so the same requesters survive recomposition; the event collector below uses them
    // to focus a field.
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Scope for showing snackbars, which suspend until dismissed.
    val scope = rememberCoroutineScope()

    TrackScreenView { tracker.trackLoginScreenView() }

    val view = LocalView.current

    // Reacts to the results of login attempts.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so a single collector runs while the screen is composed. onLoading(false)
        // runs for every event, before the outcome is handled.
        viewModel.loginEvents.collect { event ->
            onLoading(false)
            // Any event that is not a LoginError is treated as a successful login.
            when (event) {
                is LoginError -> {
                    // Every failure is tracked with its login type mapped to the analytics type,
                    // whatever the reason.
                    tracker.trackLoginFailed(event.type.mapLoginType(), footerText)
                    // Reasons with a host callback go to that callback, and the two invalid-input
                    // reasons focus the matching field. Any other reason shows the generic error
                    // snackbar.
                    when (event.reason) {
                        AudioBookPreparer.UnauthorizedMagicLink -> onUnauthorizedMagicLinkLogin()
                        AudioBookPreparer.UnauthorizedPassword -> onUnauthorizedPasswordLogin()
                        AudioBookPreparer.UnauthorizedGoogle -> onUnauthorizedGoogleLogin()
                        AudioBookPreparer.UnlinkedGoogle -> onUnlinkedGoogleLogin()
                        AudioBookPreparer.Facebook -> onFacebookLogin()
                        AudioBookPreparer.InvalidEmail -> emailFocusRequester.requestFocus()
                        AudioBookPreparer.InvalidPassword -> passwordFocusRequester.requestFocus()
                        else ->
                            scope.launch {
                                snackbarHostState.showSnackbar(context.getString(R.string.generic_error))
                            }
                    }
                }
                else -> {
                    // Focus is dropped through both the focus manager and the Android view before
                    // success is tracked and clickEvent is called.
                    focusManager.clearFocus()
                    view.clearFocus()
                    tracker.trackLoginSucceeded(footerText)
                    clickEvent()
                }
            }
        }
    }

    // Keyed on headerTitle, so setHeaderTitle runs on first composition and again only when the
    // title changes.
    LaunchedEffect(headerTitle) {
        viewModel.setHeaderTitle(headerTitle)
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag("login-screen"),
    ) {
        // The form counts as valid when EmailValidator accepts the email text; an empty field
        // depends on that validator.
        val isFormValid = EmailValidator.isValid(emailText)
        // True when the password scores above zero; for example, a password the scorer rates 0
        // gives false. The scorer is built with the password and also scores that same text.
        val isLoading = PasswordScorer(passwordText).scorePassword(passwordText) > 0
        val featureToggles = viewModel.featureToggles

        // Controls the no-account and create-account section in LoginContent.
        val showError = featureToggles.isSignUpInAppAvailable()
        // Both the feature toggle and the availability service must agree before the Google
        // sign-in block is shown.
        val showForgotPassword = featureToggles.isExternalLoginSignupAllowed() && viewModel.availabilityService.isCurrentlyActive()

        // Login actions go to the view model, Google button events go to the tracker, and the
        // three navigation actions are wrapped in LoginNavigation values for onLoginSuccess.
        // Account creation is tracked before it navigates.
        LoginContent(
            emailText = emailText,
            passwordText = passwordText,
            showError = showError,
            isEnabled = isFormValid,
            isLoading = isLoading,
            showForgotPassword = showForgotPassword,
            onEmailTextChanged = { viewModel.onEmailChanged(it) },
            onPasswordTextChanged = { viewModel.onPasswordChanged(it) },
            onLoginClicked = { email, password ->
                viewModel.onLoginClicked(email, password)
            },
            onLoginWithGoogle = {
                viewModel.onGoogleLogin(it)
            },
            onLoginWithGoogleClicked = { tracker.trackGoogleLoginClicked() },
            onLoginWithGoogleCancelled = { tracker.trackGoogleLoginCancelled() },
            onLoginWithGoogleError = {
                scope.launch {
                    snackbarHostState.showSnackbar(context.getString(R.string.generic_error))
                }
            },
            onForgotPasswordClicked = { onLoginSuccess(LoginNavigation.ForgotPassword(it)) },
            onEmailLoginClicked = { onLoginSuccess(LoginNavigation.MagicLink(it)) },
            onCreateAccountClicked = {
                tracker.trackCreateAccountClicked()
                onLoginSuccess(LoginNavigation.CreateAccount)
            },
            emailFocusRequester = emailFocusRequester,
            passwordFocusRequester = passwordFocusRequester,
        )
    }
}

/**
 * Maps each of the three login types one to one onto the analytics type. With no else branch,
 * adding a LoginType value means adding a branch here.
 */
private fun LoginType.mapLoginType(): LoginAnalyticsType =
    when (this) {
        LoginType.MagicLink -> LoginAnalyticsType.MagicLink
        LoginType.Password -> LoginAnalyticsType.Password
        LoginType.Google -> LoginAnalyticsType.Google
    }
