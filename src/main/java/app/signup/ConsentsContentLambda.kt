package app.signup

import Uc.h_2
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.Consents
import signup.SoftOptOutState

/**
 * Restarts CreateAccountForm with the captured arguments. The changed value given to invoke is
 * ignored.
 */
class ConsentsContentLambda(
    private val termsAccepted: Boolean,
    private val consents: Consents,
    private val tocLinks: List<*>,
    private val snackbarIndefiniteState: V.Q0_2<Boolean>,
    private val consentsVersion: Int?,
    private val onTermsAndConditionsToggled: Function1<Boolean, Unit>,
    private val onTermsAndConditionsLinkClicked: Function1<Any?, Unit>,
    private val onConsentsUpdated: Function1<Account.AccountConsent, Unit>,
    private val onSignUpButtonClicked: Function0<Unit>,
    private val showGoogleSignIn: Boolean,
    private val onCreateAccountWithGoogle: Function1<h_2, Unit>,
    private val onGoogleCancelled: Function0<Unit>,
    private val onGoogleError: Function1<Any?, Unit>,
    private val onGoogleButtonClicked: Function1<Any?, Unit>,
    private val softOptOutState: V.Q0_2<SoftOptOutState>,
    private val changedFlags: Int,
    private val extraChangedFlags: Int
) : Function2<V.o, Int, Unit> {
    override fun invoke(composer: V.o, changed: Int) {
        // Arguments must stay in CreateAccountForm's parameter order. Several share a function
        // type, so a swap would still compile. Only the first flag word gets bit 0 forced on.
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
            V.p_2.Z(changedFlags or 1),
            V.p_2.Z(extraChangedFlags)
        )
    }

}
