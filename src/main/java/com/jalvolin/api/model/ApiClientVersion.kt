/*
 * Models a client version payload: one required PlatformVersionDetails object with a Status string
 * and an optional Limit string that defaults to null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiClientVersion(
    @Json(name = "PlatformVersionDetails") val platformVersionDetails: PlatformVersionDetails
) {
    @JsonClass(generateAdapter = true)
    data class PlatformVersionDetails(
        @Json(name = "Status") val status: String,
        @Json(name = "Limit") val limitDate: String? = null
    )
}
