/*
 * Describes a ratings response whose JSON keys count, _links and _embedded map to Kotlin
 * properties. The nested classes hold the list of book ratings, each one a pair of bookId and
 * rating integers.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyRatingsResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: Embedded
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "ratings") val ratings: List<ApiBookRating>
    )

    @JsonClass(generateAdapter = true)
    data class ApiBookRating(
        @Json(name = "bookId") val bookId: Int,
        @Json(name = "rating") val rating: Int
    )
}
