/*
 * Groups facet entries by role, with authors under "author" and narrators under "narrator"; both
 * lists are required.
 */
package com.jalvolin.api.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacets(
    @Json(name = "author") val authors: List<ApiFacet>,
    @Json(name = "narrator") val narrators: List<ApiFacet>,
)
