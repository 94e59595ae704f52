/*
 * Holds an ID token, the shared consent list and an optional campaign code, each mapped to a
 * capitalized JSON key.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAccountGoogle(
    @param:Json(name = "IdToken") val googleIdToken: String,
    @param:Json(name = "Consents") val consents: List<ApiAccount.ApiAccountConsent>,
    @param:Json(name = "CampaignCode") val campaignCode: String? = null,
)
