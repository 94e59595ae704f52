/*
 * A token pair from a JSON response; both tokens are required, non-null strings.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTokenResponse(
    @Json(name = "refreshtoken") val refreshToken: String,
    @Json(name = "token") val authToken: String,
)
