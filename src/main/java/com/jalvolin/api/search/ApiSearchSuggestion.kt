/*
 * Holds one search suggestion: its value, type, score, highlighted text and links. Each is mapped
 * from the JSON name in its @Json annotation.
 */
package com.jalvolin.api.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSuggestion(
    @Json(name = "value") val value: String,
    @Json(name = "type") val suggestionType: String,
    @Json(name = "score") val score: Float,
    @Json(name = "highlight") val highlightValue: String,
    @Json(name = "_links") val links: ApiSearchSuggestionsLinks,
)
