/*
 * Describes a contributor collection JSON body read with Moshi, with nested types for the embedded
 * contributors, paging links, filter and sort. Absent filter or sort keys fall back to an empty
 * Filter or to null.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.ApiSearchContributor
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
  @Json(name = "iscapped") val isCapped: Boolean
) {
  @JsonClass(generateAdapter = true)
  data class Embedded(
    @Json(name = "contributors") val apiSearchContributors: List<ApiSearchContributor>
  )

  /**
   * next and prev are null when the body carries no such link, and the sort links default to an
   * empty list.
   */
  @JsonClass(generateAdapter = true)
  data class Links(
    @Json(name = "self") val self: Link,
    @Json(name = "next") val next: Link? = null,
    @Json(name = "prev") val prev: Link? = null,
    @Json(name = "sort") val sort: List<Link> = listOf()
  )

  @JsonClass(generateAdapter = true)
  data class Filter(
    @Json(name = "languages") val languages: List<String> = listOf(),
    @Json(name = "formats") val formats: List<String> = listOf(),
  )

  @JsonClass(generateAdapter = true)
  data class Sort(
    @Json(name = "sortby") val sortBy: String?,
    @Json(name = "sortorder") val sortOrder: String?
  )
}
