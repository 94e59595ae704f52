/*
 * Holds a start and an end position; the JsonClass annotation asks Moshi to generate an adapter
 * for it.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Track(
    @Json(name = "start") val start: Long,
    @Json(name = "end") val end: Long,
)
