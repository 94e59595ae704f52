/*
 * Keeps every argument of the create-account form and passes them all to CreateAccountForm each
 * time Compose calls invoke with a Composer. Data comes in through the captured values and the two
 * MutableState holders, and goes back out through the callbacks for terms, consents, sign-up and
 * Google sign-in. The class keeps no state of its own beyond what the constructor receives.
 */
package app.signup

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.Consents
import signup.SoftOptOutState

class ConsentsContentLambda(
    private val termsAccepted: Boolean,
    private val consents: Consents,
    private val tocLinks: List<*>,
    private val snackbarIndefiniteState: androidx.compose.runtime.MutableState<Boolean>,
    private val consentsVersion: Int?,
    private val onTermsAndConditionsToggled: Function1<Boolean, Unit>,
    private val onTermsAndConditionsLinkClicked: Function1<Any?, Unit>,
    private val onConsentsUpdated: Function1<Account.AccountConsent, Unit>,
    private val onSignUpButtonClicked: Function0<Unit>,
    private val showGoogleSignIn: Boolean,
    private val onCreateAccountWithGoogle: Function1<GoogleSignInAccount, Unit>,
    private val onGoogleCancelled: Function0<Unit>,
    private val onGoogleError: Function1<Any?, Unit>,
    private val onGoogleButtonClicked: Function1<Any?, Unit>,
    private val softOptOutState: androidx.compose.runtime.MutableState<SoftOptOutState>,
    private val changedFlags: Int,
    private val extraChangedFlags: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // The first flag word gets its lowest bit set, so 0 becomes 1, and extraChangedFlags is
        // passed on unchanged. The changed argument that invoke receives is not passed on; only
        // the captured flags reach the form.
        CreateAccountForm(
            termsAccepted,
            consents,
            tocLinks,
            snackbarIndefiniteState,
            consentsVersion,
            onTermsAndConditionsToggled,
            onTermsAndConditionsLinkClicked,
            onConsentsUpdated,
            onSignUpButtonClicked,
            showGoogleSignIn,
            onCreateAccountWithGoogle,
            onGoogleCancelled,
            onGoogleError,
            onGoogleButtonClicked,
            softOptOutState,
            composer,
            changedFlags or 1,
            extraChangedFlags
        )
    }

}
