/*
 * Declares the JSON shape of a series for Moshi, with nested types for its navigation links and
 * its embedded parts. The embedded part of the shape is optional and falls back to an empty list
 * of parts.
 */
package com.jalvolin.api.series

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A series with id, count, name, image and description,
 * _links with self, authors and following links
 * _embedded with parts
 */
@JsonClass(generateAdapter = true)
data class ApiSeries(
    @Json(name = "id") val id: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "_links") val seriesLinks: SeriesLinks,
    @Json(name = "_embedded") val embeddedSeriesParts: EmbeddedSeriesParts = EmbeddedSeriesParts()
) {

    /**
     * follow and unfollow must be present, while next, previous and authorsbooks may be null, so
     * series with no neighbours or author books still parse.
     */
    @JsonClass(generateAdapter = true)
    data class SeriesLinks(
        @Json(name = "self") val self: Link,
        @Json(name = "follow") val follow: Link,
        @Json(name = "unfollow") val unfollow: Link,
        @Json(name = "next") val next: Link?,
        @Json(name = "previous") val previous: Link?,
        @Json(name = "authorsbooks") val authorsBooks: Link?,
    )

    /**
     * If "parts" or the whole "_embedded" object is absent, the defaults give an empty list, so
     * callers never see a null part list.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedSeriesParts(
        @Json(name = "parts") val seriesParts: List<ApiSeriesPart> = emptyList()
    )
}
