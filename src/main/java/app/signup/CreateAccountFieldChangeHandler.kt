/*
 * Adapts one sign-up text field to a plain (String) -> Unit callback. Each call copies the text
 * into the view model field picked by the constructor index and overwrites the shared validity
 * state, so the flag always reflects the latest text.
 */
package app.signup

import androidx.compose.runtime.MutableState
import app.util.Validators
import signup.Password
import signup.SignUpViewModel

// Stores a changed form field in the view model and updates its validity: 0 first name, 1 last name, 2 email, else password.
class CreateAccountFieldChangeHandler(
    val viewModel: SignUpViewModel,
    val isValid: MutableState<Boolean>,
    val index: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (index) {
            0 -> {
                viewModel.firstName.value = value
                isValid.value = SignUpViewModel.isNameValid(value)
            }
            1 -> {
                viewModel.lastName.value = value
                isValid.value = SignUpViewModel.isNameValid(value)
            }
            2 -> {
                viewModel.email.value = value
                isValid.value = Validators.EMAIL_REGEX.matches(value)
            }
            else -> {
                viewModel.password.value = value
                // Any strength above zero counts as valid, so a value that scores zero marks the
                // field invalid.
                isValid.value = Password(value).strength(value) > 0
            }
        }
    }
}
