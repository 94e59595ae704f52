/*
 * Holds one facet: the JSON value string as name, plus its _links object.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacet(
    @Json(name = "value") val name: String,
    @Json(name = "_links") val links: ApiFacetLinks,
)
