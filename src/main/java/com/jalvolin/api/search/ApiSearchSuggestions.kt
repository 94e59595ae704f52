/*
 * Moshi model for search suggestions: a required count and a required list of suggestions.
 */
package com.jalvolin.api.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSuggestions(
    @Json(name = "count") val count: Int,
    @Json(name = "suggestions") val suggestions: List<ApiSearchSuggestion>
)
