/*
 * Describes the JSON shape of a series promotion: a required id, title and description, an
 * optional image URL and links, and an `_embedded` wrapper that becomes an empty EmbeddedSeries
 * when the key is absent. The nested series requires an id and a links object with a mandatory
 * self link, while follow and unfollow may be null.
 */
package com.jalvolin.api.promo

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
    @Json(name = "_embedded") val embeddedSeries: EmbeddedSeries = EmbeddedSeries(),
) {

    @JsonClass(generateAdapter = true)
    data class EmbeddedSeries(
        @Json(name = "series") val apiSeries: ApiSeries? = null,
    )

    /**
     * Defaults apply only when a key is missing: an absent name becomes an empty string, but an
     * explicit null keeps null.
     */
    @JsonClass(generateAdapter = true)
    data class ApiSeries(
        @Json(name = "count") val count: Int? = null,
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String? = "",
        @Json(name = "image") val image: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "authors") val authors: List<String>? = emptyList(),
        @Json(name = "_links") val links: SeriesLinks,
    ) {
        @JsonClass(generateAdapter = true)
        data class SeriesLinks(
            val self: Link,
            val follow: Link?,
            val unfollow: Link?,
        )
    }
}
