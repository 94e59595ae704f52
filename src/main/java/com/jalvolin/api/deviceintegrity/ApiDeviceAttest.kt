/*
 * Attestation response model with two nullable fields, where expiresInSeconds maps to the JSON key
 * expiresIn.
 */
package com.jalvolin.api.deviceintegrity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDeviceAttest(
    @Json(name = "attestationToken")
    val attestationToken: String?,
    @Json(name = "expiresIn")
    val expiresInSeconds: Long?,
)
