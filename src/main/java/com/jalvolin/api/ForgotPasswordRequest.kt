/*
 * Request body carrying one email address under the JSON key email.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(
    @Json(name = "email") val email: String,
)
