package com.jalvolin.api

import ag.Json
import ag.JsonClass

/**
 * Sent with the JSON key "email", which matches the property name.
 */
@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(
    @Json(name = "email") val email: String,
)
