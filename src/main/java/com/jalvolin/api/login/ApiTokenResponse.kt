/*
 * Holds the refresh and auth token strings that the login response sends under the JSON keys
 * refreshtoken and token.
 */
package com.jalvolin.api.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTokenResponse(
    @Json(name = "refreshtoken") val refreshToken: String,
    @Json(name = "token") val authToken: String
)
