/*
 * Moshi codegen adapters read a JSON object whose "market" value becomes the Int countryCode, plus
 * a "consents" array of key, default-value and hidden-flag entries.
 */
package com.jalvolin.api.signup.consent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiConsents(
    @Json(name = "market") val countryCode: Int,
    @Json(name = "consents") val consents: List<ApiConsent>,
) {
    @JsonClass(generateAdapter = true)
    data class ApiConsent(
        @Json(name = "key") val key: String,
        @Json(name = "defaultValue") val defaultValue: Boolean,
        @Json(name = "hidden") val isHidden: Boolean,
    )
}
