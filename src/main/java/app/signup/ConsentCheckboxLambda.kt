/*
 * Rebuilds a consent checkbox when Compose calls invoke, passing the stored scope, consent and
 * update callback to ConsentsCheckbox along with the captured flags.
 */
package app.signup

import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.Consents

class ConsentCheckboxLambda(
    private val checkboxScope: E.z_2,
    private val consent: Consents.Consent,
    private val onConsentsUpdated: Function1<Account.AccountConsent, Unit>,
    private val changedFlags: Int,
    private val caseIndex: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // All three branches make the same call, so caseIndex 0, 1 or any other value gives the
        // same result. Each sets the lowest bit of changedFlags, so 6 becomes 7.
        when (caseIndex) {
            0 -> checkboxScope.ConsentsCheckbox(
                consent,
                onConsentsUpdated,
                composer,
                changedFlags or 1
            )

            1 -> checkboxScope.ConsentsCheckbox(
                consent,
                onConsentsUpdated,
                composer,
                changedFlags or 1
            )

            else -> checkboxScope.ConsentsCheckbox(consent, onConsentsUpdated, composer, changedFlags or 1)
        }
    }

}
