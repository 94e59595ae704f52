/*
 * Moshi-mapped search response holding a result count, facet data and a book list, all required.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacetsSearchResponse(
  @Json(name = "count") val count: Int,
  @Json(name = "facets") val facets: ApiFacets,
  @Json(name = "books") val books: ApiBookListResponse,
)
