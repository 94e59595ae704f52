/*
 * Models a JSON response with a count, a _links object and an _embedded object listing narration
 * ratings, where each rating pairs an integer bookId with an integer rating value.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyNarrationRatingsResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: Embedded,
) {

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "ratings") val ratings: List<ApiNarrationRating>,
    )

    @JsonClass(generateAdapter = true)
    data class ApiNarrationRating(
        @Json(name = "bookId") val bookId: Int,
        @Json(name = "rating") val rating: Int,
    )
}
