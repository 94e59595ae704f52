/*
 * Holds the author and narrator JSON arrays as lists of ApiFacet.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacets(
    @Json(name = "author") val authors: List<ApiFacet>,
    @Json(name = "narrator") val narrators: List<ApiFacet>,
)
