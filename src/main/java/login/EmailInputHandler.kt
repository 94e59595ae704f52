/*
 * Adapts a string callback to LoginViewModel, so the login form routes both text edits and submit
 * actions through one class, picked by caseIndex.
 */
package login

import app.validation.EmailValidator
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EmailInputHandler(
    val viewModel: LoginViewModel,
    val caseIndex: Int
) : Function1<String, Unit> {

    // Case 0 stores the typed email, any other case requests a login link for it.
    override fun invoke(email: String) {
        when (caseIndex) {
            0 -> {
                viewModel.emailText.value = email
            }
            else -> {
                // An invalid address never reaches the network; the state goes straight to an
                // InvalidEmailFormat error.
                if (EmailValidator.isValid(email)) {
                    // Loading is set before the launch, so the UI sees it before the request
                    // replaces it with LinkSent or a General error.
                    viewModel.loginState.value = LoginState.Loading
                    viewModel.viewModelScope.launch {
                        RequestLoginLinkCoroutine(viewModel, email).invokeSuspend()
                    }
                } else {
                    viewModel.loginState.value = LoginErrorState(LoginError.InvalidEmailFormat)
                }
            }
        }
    }
}
