/*
 * Request body with a required url and a purpose that defaults to "instant" when omitted.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGenerateMagicLinkRequest(
    @Json(name = "url") val url: String,
    @Json(name = "purpose") val purpose: String = "instant",
)
