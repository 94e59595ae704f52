/*
 * Request body carrying a refresh token under the JSON key refreshtoken.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refreshtoken") val refreshToken: String
)
