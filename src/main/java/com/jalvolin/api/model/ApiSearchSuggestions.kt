/*
 * The suggestion response is a count plus the list of suggestions, and both are required.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSuggestions(

  @Json(name = "count")
  val count: Int,

  @Json(name = "suggestions")
  val suggestions: List<ApiSearchSuggestion>,
)
