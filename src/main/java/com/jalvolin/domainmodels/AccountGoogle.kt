/*
 * Pairs a Google ID token with the consent list type that Account uses.
 */
package com.jalvolin.domainmodels

data class AccountGoogle(
    val consents: List<Account.AccountConsent>,
    val googleIdToken: String
)
