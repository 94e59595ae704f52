/*
 * Models a paged, filterable book list response: books under _embedded, navigation links under
 * _links, and count, plus optional filter, sort, page and descriptive fields. Only embedded, links
 * and count lack defaults. filter and filterOptions fall back to empty values, and the remaining
 * fields fall back to null.
 */
package com.jalvolin.api.book.lite

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
    @Json(name = "description") val description: String? = null,
    @Json(name = "tagid") val tagId: String? = null
) {
    /**
     * self has no default, while next, prev and sort fall back to null or an empty list, so a link
     * set with only self is accepted.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link? = null,
        @Json(name = "prev") val prev: Link? = null,
        @Json(name = "sort") val sort: List<Link> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "books") val books: List<ApiBookLite>
    )

    @JsonClass(generateAdapter = true)
    data class Sort(
        @Json(name = "sortby") val sortBy: String?,
        @Json(name = "sortorder") val sortOrder: String?
    )

    @JsonClass(generateAdapter = true)
    data class Page(
        @Json(name = "offset") val offset: Int,
        @Json(name = "limit") val limit: Int
    )

    /**
     * Every list defaults to empty, so the parent's Filter() default is a filter with no values in
     * any category.
     */
    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "languages") val languages: List<String> = emptyList(),
        @Json(name = "formats") val formats: List<String> = emptyList(),
        @Json(name = "audiodurations") val audioDurations: List<String> = emptyList(),
        @Json(name = "ratings") val ratings: List<String> = emptyList(),
        @Json(name = "contenttypetags") val contentTypeTags: List<String> = emptyList(),
        @Json(name = "others") val others: List<String> = emptyList()
    )
}
