/*
 * Top-level facet search result: a count, the author and narrator facets, and a book list, all
 * required.
 */
package com.jalvolin.api.search

import com.jalvolin.api.book.lite.ApiBookListResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacetsSearchResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "facets") val facets: ApiFacets,
    @Json(name = "books") val books: ApiBookListResponse,
)
