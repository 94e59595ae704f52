/*
 * Moshi-serialized account payload with capitalized JSON keys; campaignCode is the only optional
 * field, defaulting to null, and each nested consent pairs a "name" key with a consent flag.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAccount(
    @Json(name = "Consents") val consents: List<ApiAccountConsent>,
    @Json(name = "Email") val email: String,
    @Json(name = "Password") val password: String,
    @Json(name = "FirstName") val firstName: String,
    @Json(name = "LastName") val lastname: String,
    @Json(name = "CampaignCode") val campaignCode: String? = null,
) {
    @JsonClass(generateAdapter = true)
    data class ApiAccountConsent(
        @Json(name = "name") val key: String,
        @Json(name = "hasGivenConsent") val hasGivenConsent: Boolean,
    )
}
