/*
 * Holds the refresh token, the token and the Links value read from the "_links" key.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiToken(
	@Json(name = "refreshtoken")
	val refreshToken: String,
	@Json(name = "token")
	val token: String,
	@Json(name = "_links")
	val links: Links
)
