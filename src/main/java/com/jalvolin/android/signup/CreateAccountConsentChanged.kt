/*
 * Writes each consent's given-or-not flag into the view model's consentsMap under that consent's
 * key.
 */
package com.jalvolin.android.signup

import com.jalvolin.domainmodels.Account

class CreateAccountConsentChanged(private val viewModel: SignupViewModel) : (Account.AccountConsent) -> Unit{
    override fun invoke(accountConsent: Account.AccountConsent) {
        viewModel.consentsMap[accountConsent.key] = accountConsent.hasGivenConsent
    }
}
