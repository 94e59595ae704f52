/*
 * Models a recommendation seed list. Each seed pairs a parameter key and value with a display
 * title, and the wrapper carries a _links object whose recommendationsview entry is a Link. Every
 * property is required and non-null.
 */
package com.jalvolin.api.recommendation

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A wrapper DTO for a recommendation seed list
 */
@JsonClass(generateAdapter = true)
data class ApiRecommendationSeeds(
    @Json(name = "seeds") val seeds: List<ApiRecommendationSeed>,
    @Json(name = "_links") val apiLinks: ApiRecommendationSeedLinks
) {
  @JsonClass(generateAdapter = true)
  data class ApiRecommendationSeed(
      @Json(name = "parameterkey") val parameterKey: String,
      @Json(name = "parametervalue") val parameterValue: String,
      @Json(name = "title") val title: String
  )

  @JsonClass(generateAdapter = true)
  data class ApiRecommendationSeedLinks(
      @Json(name = "recommendationsview") val recommendationsView: Link
  )
}
