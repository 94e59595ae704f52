/*
 * Licensed item with its size, tracks and links. The Json names map keys such as filesize and
 * _links onto these properties.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    @Json(name = "isbn") val isbn: String,
    @Json(name = "source") val source: String,
    @Json(name = "filesize") val fileSize: Float,
    @Json(name = "tracks") val tracks: List<Track>,
    @Json(name = "_links") val links: Links
)
