/*
 * Book summaries are parsed from JSON by Moshi, which maps the API's lower-case and
 * underscore-prefixed keys to these properties. Optional series, embedded contributors and paging
 * links come in as nested types. A non-null property with no default makes parsing fail when its
 * key is missing or null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The published field needs a Joda DateTime adapter registered on the Moshi instance, since Moshi
 * has none built in.
 */
@JsonClass(generateAdapter = true)
data class BookLite(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String?,
    @Json(name = "shareurl") val shareUrl: String,
    @Json(name = "grade") val grade: Float,
    @Json(name = "language") val language: String,
    @Json(name = "audiobookisbn") val audioBookIsbn: String? = null,
    @Json(name = "ebookisbn") val eBookIsbn: String? = null,
    @Json(name = "audio") val hasAudioBook: Boolean,
    @Json(name = "ebook") val hasEBook: Boolean,
    @Json(name = "published") val published: DateTime?,
    @Json(name = "contenttypetags") val contentTypeTags: List<String>,
    @Json(name = "series") val series: Series? = null,
    @Json(name = "_embedded") val embedded: Embedded? = null,
    @Json(name = "_links") val links: Links? = null
) {
    /**
     * The empty-list default applies only when the key is absent; an explicit JSON null still
     * gives null.
     */
    data class Embedded(
        @Json(name = "contributors") val contributors: List<Contributor>? = emptyList()
    )

    @JsonClass(generateAdapter = true)
    data class Contributor(
        @Json(name = "id") val id: Int,
        @Json(name = "displayname") val displayName: String,
        @Json(name = "role") val role: String,
        @Json(name = "booksurl") val booksUrl: String
    )

    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "partnumber") val partNumber: Int?
    )

    /**
     * A _links object without self fails to parse, because self is required.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link?,
        @Json(name = "prev") val prev: Link?
    )
}
