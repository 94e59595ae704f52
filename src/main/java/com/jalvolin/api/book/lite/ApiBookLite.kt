/*
 * Declares the JSON shape of ApiBookLite for Moshi. Each property's @Json name gives its key, and
 * generateAdapter makes Moshi use a generated adapter such as ApiBookLiteJsonAdapter. A default
 * value applies only when its key is absent.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.api.book.ApiBook
import com.jalvolin.api.book.badges.ApiBadge
import com.jalvolin.domainmodels.Link
import org.joda.time.DateTime

/**
 * id, title, shareurl, grade, language and contenttypetags must be present and non-null. image and
 * published have no default, but an absent key still leaves them null.
 */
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
        @Json(name = "audiobooksinglesale") val audioBookSingleSaleInfo: ApiSingleSalesInfo? = null,
        @Json(name = "ebooksinglesale") val ebookSingleSaleInfo: ApiSingleSalesInfo? = null,
        @Json(name = "topbadges") val topBadges: List<ApiBadge> = listOf(),
        @Json(name = "series") val series: ApiBook.Series? = null,
        @Json(name = "_embedded") val embedded: Embedded? = null,
        @Json(name = "_links") val links: Links? = null,
) {

    /**
     * An explicit null for contributors stays null; only an absent key yields the empty list.
     */
    @JsonClass(generateAdapter = true)
    data class Embedded(
            @Json(name = "contributors") val contributors: List<ApiBook.Contributor>? = listOf(),
    )

    @JsonClass(generateAdapter = true)
    data class Links(
            @Json(name = "nextcontent") val nextContent: Link?,
    )
}
