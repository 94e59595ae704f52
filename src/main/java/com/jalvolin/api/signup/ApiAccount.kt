/*
 * Describes an account as a consent list, email, password, first and last name and an optional
 * campaign code, each mapped to a capitalized JSON key for Moshi.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAccount(
    @param:Json(name = "Consents") val consents: List<ApiAccountConsent>,
    @param:Json(name = "Email") val email: String,
    @param:Json(name = "Password") val password: String,
    @param:Json(name = "FirstName") val firstName: String,
    @param:Json(name = "LastName") val lastname: String,
    @param:Json(name = "CampaignCode") val campaignCode: String? = null,
) {
    /**
     * Also used by ApiAccountGoogle for its consent list. The property key is read from and
     * written to the JSON name "name".
     */
    @JsonClass(generateAdapter = true)
    data class ApiAccountConsent(
        @param:Json(name = "name") val key: String,
        @param:Json(name = "hasGivenConsent") val hasGivenConsent: Boolean,
    )
}
