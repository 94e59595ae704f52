/*
 * Sets the state to Loading, registers an Account built from the consents and form fields, then
 * marks the view model created and Loaded on Success or hands the error to handleSignUpError.
 */
package signup

import com.jalvolin.domainmodels.Account
import fetch.Error
import fetch.Success

/**
 * Submits the "Create Account" data and updates the sign-up state of
 * [viewModel] with the result.
 */
internal suspend fun SubmitAccountEffect(
    viewModel: SignUpViewModel,
    email: String,
    firstName: String,
    lastName: String,
    country: String,
) {
    viewModel.signUpState.value = SignUpState.Loading
    // Only the e-mail is trimmed, and the error handler gets it untrimmed.
    val account =
        Account(
            viewModel.buildAccountConsents(),
            email.trim(),
            firstName,
            lastName,
            country,
        )
    when (val result = viewModel.useCases.registerAccountUseCase(account)) {
        is Success -> {
            viewModel.accountCreated = true
            viewModel.signUpState.value = SignUpState.Loaded
        }

        is Error -> {
            viewModel.handleSignUpError(result.error, email)
        }
    }
}
