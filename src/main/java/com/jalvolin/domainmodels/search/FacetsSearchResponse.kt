/*
 * Bundles a count, facets and a book list, with a Moshi-generated adapter.
 */
package com.jalvolin.domainmodels.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacetsSearchResponse(
    val count: Int,
    val facets: Facets,
    val books: BookListResponse,
)
