/*
 * Models a JSON response holding a count, a _links object and an _embedded object that wraps a
 * list of read books, each identified only by an integer bookId.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkedAsReadResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "readBooks") val readBooks: List<ApiReadBook>,
    )

    @JsonClass(generateAdapter = true)
    data class ApiReadBook(
        @Json(name = "bookId") val bookId: Int,
    )
}
