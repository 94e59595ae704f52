/*
 * Holds start and end numbers, each read from a JSON key of the same name.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Track(
        @Json(name = "start") val start: Long,
        @Json(name = "end") val end: Long
)
