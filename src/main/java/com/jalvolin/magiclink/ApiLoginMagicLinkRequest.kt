/*
 * Carries a token and a magiclink string as a JSON body; both are required.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLoginMagicLinkRequest(
	@Json(name = "token")
	val token: String,
	@Json(name = "magiclink")
	val magiclink: String
)
