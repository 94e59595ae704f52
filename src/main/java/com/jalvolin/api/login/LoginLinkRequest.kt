/*
 * Request body that sends one required email address under the JSON key email.
 */
package com.jalvolin.api.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginLinkRequest(
    @Json(name = "email") val email: String,
)
