/*
 * Describes a series with its parts, links and authors as read from JSON; only id is required, and
 * every other property falls back to the default given below.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Series(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = "",
    @Json(name = "image") val image: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "authors") val authors: List<String>? = emptyList(),
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedSeriesParts: EmbeddedSeriesParts = EmbeddedSeriesParts(),
) {
    /**
     * Wraps the _embedded object, so a missing parts key yields an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedSeriesParts(
        @Json(name = "parts") val seriesParts: List<SeriesPart> = emptyList(),
    )
}
