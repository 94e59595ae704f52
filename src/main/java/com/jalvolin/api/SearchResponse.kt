/*
 * Models the search result JSON as nested Moshi data classes with generated adapters. The top
 * level holds paging links and an embedded section. That section may hold a books section plus
 * separate author and narrator sections. Each of those carries a count, a capped flag, its own
 * links and an embedded list. The @Json names map underscore-prefixed and lowercase keys onto
 * Kotlin properties.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: SearchEmbedded
) {

    /**
     * The prev and next links are nullable and may be absent, but self is required, so parsing
     * fails without it.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "prev") val prev: Link?,
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link?
    )

    /**
     * Any of the three sections may be null, for example a result that carries books but no
     * authors or narrators.
     */
    @JsonClass(generateAdapter = true)
    data class SearchEmbedded(
        @Json(name = "books") val books: Books?,
        @Json(name = "authors") val authors: Contributors?,
        @Json(name = "narrators") val narrators: Contributors?
    )

    /**
     * The same Links type is reused here, so this section pages independently of the top-level
     * response.
     */
    @JsonClass(generateAdapter = true)
    data class Books(
        @Json(name = "count") val count: Int,
        @Json(name = "iscapped") val isCapped: Boolean,
        @Json(name = "sort") val sort: Sort,
        @Json(name = "filter") val filter: Filter,
        @Json(name = "_links") val links: Links,
        @Json(name = "_embedded") val embedded: EmbeddedBooks
    )

    /**
     * Both sort fields are nullable, so a sort object with neither key still parses.
     */
    @JsonClass(generateAdapter = true)
    data class Sort(
        @Json(name = "sortby") val sortBy: String?,
        @Json(name = "sortorder") val sortOrder: String?
    )

    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "languages") val languages: List<String>?
    )

    @JsonClass(generateAdapter = true)
    data class EmbeddedBooks(
        @Json(name = "books") val books: List<ApiBookLite>
    )

    /**
     * Authors and narrators share this shape; unlike Books, it has no sort or filter.
     */
    @JsonClass(generateAdapter = true)
    data class Contributors(
        @Json(name = "count") val count: Int,
        @Json(name = "iscapped") val isCapped: Boolean,
        @Json(name = "_links") val links: Links,
        @Json(name = "_embedded") val embedded: EmbeddedContributors
    )

    @JsonClass(generateAdapter = true)
    data class EmbeddedContributors(
        @Json(name = "contributors") val contributors: List<Contributor>
    )
}
