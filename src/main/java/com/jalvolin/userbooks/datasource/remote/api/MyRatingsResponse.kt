/*
 * Models a JSON response with a required count, a _links object and an _embedded object whose
 * ratings list holds bookId/rating integer pairs. Its shape matches MyNarrationRatingsResponse
 * field for field.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MyRatingsResponse(
  @Json(name = "count") public val count: Int,
  @Json(name = "_links") public val links: Links,
  @Json(name = "_embedded") public val embedded: Embedded,
) {
  @JsonClass(generateAdapter = true)
  public data class Embedded(
    @Json(name = "ratings") public val ratings: List<ApiBookRating>,
  )

  @JsonClass(generateAdapter = true)
  public data class ApiBookRating(
    @Json(name = "bookId") public val bookId: Int,
    @Json(name = "rating") public val rating: Int,
  )
}
