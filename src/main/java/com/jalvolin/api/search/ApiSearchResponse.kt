/*
 * Data classes that Moshi's generated adapters map to and from a search result JSON object: a
 * total count, aggregations that each hold a list of buckets, the embedded books, authors and
 * narrators, paging and sort links, and the sort that was applied. The @Json names tie each
 * property to its wire key, which may be lowercase or start with an underscore.
 */
package com.jalvolin.api.search

import com.jalvolin.api.book.lite.ApiBookLite
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The four non-null properties without defaults must be present and non-null in the JSON, or
 * parsing fails. The sort key may be absent, and the adapter then falls back to its null default.
 */
@JsonClass(generateAdapter = true)
data class ApiSearchResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "aggregations") val aggregations: List<ApiAggregation>,
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
    @Json(name = "sort") val sort: Sort? = null,
) {

    @JsonClass(generateAdapter = true)
    data class ApiAggregation(
        @Json(name = "displayname") val displayName: String,
        @Json(name = "key") val key: String,
        @Json(name = "buckets") val buckets: List<ApiBucket>,
    )

    @JsonClass(generateAdapter = true)
    data class ApiBucket(
        @Json(name = "value") val value: String,
        @Json(name = "displayname") val displayName: String,
        @Json(name = "count") val count: Int,
        @Json(name = "isselected") val isSelected: Boolean,
        @Json(name = "_links") val links: ApiBucketLinks? = null,
    )

    @JsonClass(generateAdapter = true)
    data class ApiBucketLinks(
        @Json(name = "booksurl") val booksLink: Link,
        @Json(name = "contributor") val contributorLink: Link?,
    )

    @JsonClass(generateAdapter = true)
    data class ApiSearchContributor(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val displayName: String,
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "books") val books: List<ApiBookLite>,
        @Json(name = "authors") val authors: List<ApiSearchContributor>,
        @Json(name = "narrators") val narrators: List<ApiSearchContributor>,
    )

    /**
     * When next, prev or sort are absent, they take their defaults: null for next and prev, and an
     * empty list for sort.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link? = null,
        @Json(name = "prev") val prev: Link? = null,
        @Json(name = "sort") val sort: List<Link> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class Sort(
        @Json(name = "sortby") val sortBy: String?,
        @Json(name = "sortorder") val sortOrder: String?,
    )
}
