/*
 * Models a JSON response with a count, a _links object and an _embedded object that holds a list
 * of bookId/rating integer pairs. Every field is required.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MyNarrationRatingsResponse(
  @Json(name = "count") public val count: Int,
  @Json(name = "_links") public val links: Links,
  @Json(name = "_embedded") public val embedded: Embedded,
) {
  @JsonClass(generateAdapter = true)
  public data class Embedded(
    @Json(name = "ratings") public val ratings: List<ApiNarrationRating>,
  )

  /**
   * Each entry pairs two integers, and the shown code places no range on rating.
   */
  @JsonClass(generateAdapter = true)
  public data class ApiNarrationRating(
    @Json(name = "bookId") public val bookId: Int,
    @Json(name = "rating") public val rating: Int,
  )
}
