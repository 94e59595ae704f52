/*
 * Holds one link: a required href and a method that defaults to GET.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "href")
    val href: String,
    @Json(name = "method")
    val method: String = "GET"
)
