/*
 * Registers a Google account from an ID token and the form's consents. The state shows Loading
 * while the call runs, and errors go to handleSignUpError.
 */
package signup

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.AccountGoogle

suspend fun SignUpViewModel.googleSignUp(idToken: String, email: String, firstName: String) {
  signUpState.value = FileDownloadFailed.Loading
  when(val loginResult = useCases.registerGoogleAccount(AccountGoogle(buildAccountConsents(), idToken))) {
    is FetchResult.FetchSuccess -> {
      // Once this is set, isSubmitEnabled returns false.
      accountCreated = true
      emailFlow.value = email
      firstNameFlow.value = firstName
      signUpState.value = FileDownloadFailed.AccountCreated
    }
    is FetchResult.FetchFailure -> {
      handleSignUpError(loginResult.error, email)
    }
  }
}
