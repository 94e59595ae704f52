/*
 * Describes the JSON body of a book list: the embedded books, links and count are required, while
 * filter, filter options, sort, page and title fall back to defaults when absent. The nested types
 * mirror the nested JSON objects, and the Json annotations map each property to its wire name.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The adapter's default-arguments path supplies the empty filter and filter options declared here
 * when those keys are missing.
 */
@JsonClass(generateAdapter = true)
data class ApiBookListResponse(
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
    @Json(name = "count") val count: Int,
    @Json(name = "filter") val filter: Filter = Filter(),
    @Json(name = "filteroptions") val filterOptions: List<String> = emptyList(),
    @Json(name = "sort") val sort: Sort? = null,
    @Json(name = "page") val page: Page? = null,
    @Json(name = "title") val title: String? = null,
) {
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
     * Only self is required; next and prev become null and sort an empty list when built without
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link? = null,
        @Json(name = "prev") val prev: Link? = null,
        @Json(name = "sort") val sort: List<Link> = emptyList(),
    )

    /**
     * Both lists default to empty, so a Filter built without them holds empty lists rather than
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "languages") val languages: List<String> = emptyList(),
        @Json(name = "formats") val formats: List<String> = emptyList(),
    )
}
