/*
 * Login credentials; the email property travels under the JSON key username.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "username") val email: String,
    @Json(name = "password") val password: String
)
