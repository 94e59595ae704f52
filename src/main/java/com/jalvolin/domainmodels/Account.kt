/*
 * Account data: email, password, first and last name, plus a list of per-key consent flags in
 * nested AccountConsent.
 */
package com.jalvolin.domainmodels

data class Account(
    val consents: List<AccountConsent>,
    val email: String,
    val password: String,
    val firstName: String,
    val lastname: String
) {
    data class AccountConsent(
        val key: String,
        val hasGivenConsent: Boolean
    )
}
