/*
 * Plain data holder for a link: a required href and method, plus an optional title.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "href") val href: String,
    @Json(name = "method") val method: String,
    @Json(name = "title") val title: String?
)
