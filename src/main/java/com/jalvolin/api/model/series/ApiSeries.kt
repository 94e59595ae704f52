/*
 * Describes a series as read from JSON: numeric id and count, a name, an optional image and
 * description, a required _links block, and an optional _embedded block holding the series' parts.
 */
package com.jalvolin.api.model.series

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSeries(
    @Json(name = "id") val id: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "_links") val seriesLinks: SeriesLinks,
    @Json(name = "_embedded") val embeddedSeriesParts: EmbeddedSeriesParts = EmbeddedSeriesParts(),
) {
    /**
     * self, follow and unfollow must be present in _links, while next, previous and authorsbooks
     * may be null or absent.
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
     * When _embedded or its parts key is missing, the defaults give an empty part list instead of
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedSeriesParts(@Json(name = "parts") val seriesParts: List<ApiSeriesPart> = emptyList())
}
