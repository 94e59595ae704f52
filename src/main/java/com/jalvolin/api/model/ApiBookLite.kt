/*
 * Describes the reduced book record read from the API with Moshi, mapping each lowercase or
 * underscored JSON key to a property. The two ISBNs, series, embedded and links default to null
 * when the key is absent, while the other keys must be present for the adapter to build an
 * instance.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiBookLite(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String?,
    @Json(name = "shareurl") val shareUrl: String,
    @Json(name = "grade") val rating: Float,
    @Json(name = "language") val language: String,
    @Json(name = "audiobookisbn") val audioBookIsbn: String? = null,
    @Json(name = "ebookisbn") val eBookIsbn: String? = null,
    @Json(name = "published") val published: DateTime?,
    @Json(name = "contenttypetags") val contentTypeTags: List<String>,
    @Json(name = "series") val series: ApiBook.Series? = null,
    @Json(name = "_embedded") val embedded: Embedded? = null,
    @Json(name = "_links") val links: Links? = null,
) {

    /**
     * Holds the "_embedded" section; contributors defaults to an empty list when the key is
     * missing, but the type still allows null.
     */
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "contributors") val contributors: List<ApiBook.Contributor>? = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "nextcontent") val nextContent: Link?,
    )
}
