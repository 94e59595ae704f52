/*
 * Pairs a country code with its list of keyed consent defaults and hidden flags.
 */
package com.jalvolin.domainmodels

data class Consents(
    val countryCode: Int,
    val consents: List<Consent>,
) {
    data class Consent(
        val key: String,
        val defaultValue: Boolean,
        val isHidden: Boolean,
    )
}
