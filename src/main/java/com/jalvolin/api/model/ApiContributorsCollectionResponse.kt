/*
 * Describes one page of contributors as it arrives in JSON: the contributor list under _embedded,
 * navigation links, a count, the filter and sort that were applied, and a capped flag. Moshi
 * generates adapters for it and for each nested class.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiContributorsCollectionResponse(
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
    @Json(name = "count") val count: Int,
    @Json(name = "filter") val filter: Filter = Filter(),
    @Json(name = "sort") val sort: Sort? = null,
    @Json(name = "iscapped") val isCapped: Boolean,
) {
    @JsonClass(generateAdapter = true) data class Sort(
        @Json(name = "sortby") val sortBy: String?,
        @Json(name = "sortorder") val sortOrder: String?,
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "contributors") val contributors: List<Contributor>,
    )

    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link? = null,
        @Json(name = "prev") val prev: Link? = null,
        @Json(name = "sort") val sort: List<Link> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "languages") val languages: List<String> = emptyList(),
        @Json(name = "formats") val formats: List<String> = emptyList(),
    )
}
