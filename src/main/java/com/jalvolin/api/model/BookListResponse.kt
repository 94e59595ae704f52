/*
 * Holds a list response: a required count, a title with a default for when it is absent, and a
 * book list under a required "_embedded" object.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookListResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "title") val title: String = "",
    @Json(name = "_embedded") val embedded: Embedded
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "books") val books: List<ApiBookLite>
    )
}
