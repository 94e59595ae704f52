/*
 * Holds one search suggestion. The keys type, highlight and _links map onto differently named
 * properties, and no field accepts null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSuggestion(

  @Json(name = "value")
  val value: String,

  @Json(name = "type")
  val suggestionType: String,

  @Json(name = "score")
  val score: Float,

  @Json(name = "highlight")
  val highlightValue: String,

  @Json(name = "_links")
  val links: ApiSearchSuggestionsLinks,
)
