/*
 * Request body carrying a token and a magic link string, both required.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLoginMagicLinkRequest(
    @Json(name = "token") val token: String,
    @Json(name = "magiclink") val magiclink: String,
)
