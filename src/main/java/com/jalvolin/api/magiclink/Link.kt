/*
 * An href string paired with a method string, both required.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "href") val href: String,
    @Json(name = "method") val method: String,
)
