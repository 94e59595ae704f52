/*
 * Server challenge model holding one required non-null string under the key challenge.
 */
package com.jalvolin.api.deviceintegrity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDeviceIntegrityChallenge(
    @Json(name = "challenge")
    val challenge: String,
)
