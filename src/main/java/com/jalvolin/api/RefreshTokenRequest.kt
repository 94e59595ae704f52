package com.jalvolin.api

import ag.Json
import ag.JsonClass

/**
 * Sent with the JSON key "refreshtoken", all lowercase.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refreshtoken") val refreshToken: String
)
