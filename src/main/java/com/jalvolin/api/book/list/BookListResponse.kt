/*
 * Models a book list payload with its books nested under _embedded; only title has a default, an
 * empty string.
 */
package com.jalvolin.api.book.list

import com.jalvolin.api.book.lite.ApiBookLite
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
