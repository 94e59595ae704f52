/*
 * Composable that passes all of its form state, focus requesters and callbacks on to LoginContent
 * unchanged, adding no state or logic of its own.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun LoginFormContent(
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
    onLoginWithGoogleError: (String?) -> Unit,
    onForgotPasswordClicked: (String?) -> Unit,
    onEmailLoginClicked: (String?) -> Unit,
    onCreateAccountClicked: () -> Unit,
) {
    // Arguments are positional, so their order must match LoginContent's parameters exactly;
    // several share a type (the two String texts, the three Booleans, the two FocusRequesters),
    // and a swap among them would still compile but wire the wrong value or requester.
    LoginContent(
        emailText,
        passwordText,
        isEnabled,
        isLoading,
        showError,
        showForgotPassword,
        onEmailTextChanged,
        onPasswordTextChanged,
        emailFocusRequester,
        passwordFocusRequester,
        onLoginClicked,
        onLoginWithGoogle,
        onLoginWithGoogleClicked,
        onLoginWithGoogleCancelled,
        onLoginWithGoogleError,
        onForgotPasswordClicked,
        onEmailLoginClicked,
        onCreateAccountClicked,
    )
}
