package com.jalvolin.api

import ag.Json
import ag.JsonClass

/**
 * Sent with the JSON key "magictoken", all lowercase.
 */
@JsonClass(generateAdapter = true)
data class MagicTokenLoginRequest(
    @Json(name = "magictoken") val magicToken: String
)
