/*
 * Request body carrying a Google ID token under the JSON key idtoken.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleLoginRequest(
    @Json(name = "idtoken") val googleIdToken: String
)
