/*
 * Describes the JSON shape of a series promotion. The top-level id, title and description are
 * required, while the image URL, links and embedded series fall back to the defaults given here
 * when absent. The nested series needs its own id and a self link, while its follow and unfollow
 * links may be null.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSeriesPromo(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedSeries: EmbeddedSeries = EmbeddedSeries()
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedSeries(
        @Json(name = "series") val apiSeries: ApiSeries? = null
    )

    /**
     * Only id and links lack default values, so every other series field may be left out of the
     * JSON.
     */
    @JsonClass(generateAdapter = true)
    data class ApiSeries(
        @Json(name = "count") val count: Int? = null,
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String? = "",
        @Json(name = "image") val image: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "authors") val authors: List<String>? = emptyList(),
        @Json(name = "_links") val links: SeriesLinks
    ) {
        @JsonClass(generateAdapter = true)
        data class SeriesLinks(
            val self: Link,
            val follow: Link?,
            val unfollow: Link?
        )
    }
}
