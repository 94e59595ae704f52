/*
 * Token pair returned for a magic link login, with a required _links object parsed as Links.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiToken(
    @Json(name = "refreshtoken") val refreshToken: String,
    @Json(name = "token") val token: String,
    @Json(name = "_links") val links: Links,
)
