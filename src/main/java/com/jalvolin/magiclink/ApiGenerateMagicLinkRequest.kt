/*
 * Holds the JSON request body: a url, plus a purpose that is "instant" when left out.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGenerateMagicLinkRequest(
	@Json(name = "url")
	val url: String,
	@Json(name = "purpose")
	val purpose: String = "instant"
)
