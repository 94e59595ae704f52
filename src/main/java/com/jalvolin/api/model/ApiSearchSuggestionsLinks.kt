/*
 * Wraps the one link attached to a suggestion, taken from the JSON key search.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSuggestionsLinks(

  @Json(name = "search")
  val searchLink: Link,
)
