/*
 * Holds one facet entry, read from the JSON keys "value" and "_links", both required.
 */
package com.jalvolin.api.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacet(
    @Json(name = "value") val name: String,
    @Json(name = "_links") val links: ApiFacetLinks,
)
