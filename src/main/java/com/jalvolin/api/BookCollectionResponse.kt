/*
 * Moshi model of one book collection response: books under "_embedded", navigation links under
 * "_links", the count, and optional filter, filter options, sort and page data. Each nested class
 * mirrors one JSON object with a generated adapter. The adapters use the Kotlin defaults when
 * optional keys are absent, so filter and filterOptions are never null, while sort, page and the
 * next and prev links may be.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Specific book collections data class (not generic),
 * holding [ApiBookLite] books.
 */
@JsonClass(generateAdapter = true)
data class BookCollectionResponse(
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
    @Json(name ="count") val count: Int,
    @Json(name ="filter") val filter: Filter = Filter(),
    @Json(name ="filteroptions") val filterOptions: List<String> = emptyList(),
    @Json(name = "sort") val sort:Sort? = null,
    @Json(name= "page") val page: Page?= null,
) {
    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "languages") val languages: List<String> = emptyList(),
        @Json(name = "formats") val formats: List<String> = emptyList(),
    )

    /**
     * When "page" is present, offset and limit are both required.
     */
    @JsonClass(generateAdapter = true)
    data class Page(
        @Json(name = "offset") val offset: Int,
        @Json(name = "limit") val limit: Int,
    )

    @JsonClass(generateAdapter = true)
    data class Sort(
        @Json(name = "sortby") val sortBy: String?,
        @Json(name = "sortorder") val sortOrder: String?,
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "books") val books: List<ApiBookLite>,
    )

    /**
     * Only self is required; missing next or prev decode as null, and sort as an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link?= null,
        @Json(name = "prev") val prev: Link?= null,
        @Json(name = "sort") val sort: List<Link> = emptyList(),
    )
}
