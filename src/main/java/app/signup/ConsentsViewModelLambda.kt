/*
 * Sends one of three sign-up callbacks to SignUpViewModel. The case is chosen by caseIndex, which
 * is fixed at construction. p1 is cast to the type that case needs, so a value of the wrong type
 * throws ClassCastException.
 */
package app.signup

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Account
import kotlinx.coroutines.launch
import signup.GoogleSignUpCoroutine
import signup.SignUpViewModel
import signup.SoftOptOutState

class ConsentsViewModelLambda(
    private val viewModel: SignUpViewModel,
    private val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val credential = p1 as GoogleSignInAccount
                val idToken = credential.idToken
                // A missing given name or family name becomes an empty string. idToken is passed
                // on as it is and may be null.
                val firstName = credential.givenName ?: ""
                val lastName = credential.familyName ?: ""
                viewModel.viewModelScope.launch(
                    block = GoogleSignUpCoroutine(viewModel, lastName, idToken, firstName, null)
                )
            }

            1 -> {
                val isSubmitting = p1 as Boolean
                viewModel.isSubmitting.value = isSubmitting
                // Only turning submitting off resets consentFormState to DEFAULT. Setting it to
                // true leaves the opt-out state as it was.
                if (!isSubmitting) viewModel.consentFormState.value =
                    SoftOptOutState.DEFAULT
            }

            else -> {
                val value = p1 as Account.AccountConsent
                // Consents are stored by key, so a second answer for the same key replaces the
                // first.
                viewModel.consents[value.key] = value.hasGivenConsent
            }
        }
    }

}
