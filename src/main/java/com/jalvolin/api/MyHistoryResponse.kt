/*
 * Models the history response: a count, plus the books list nested under the HAL "_embedded"
 * object, where each entry is a book id and a finish date.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class MyHistoryResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_embedded") val embeddedBooks: EmbeddedBooks
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedBooks(@Json(name = "books") val books: List<FinishedBook>)

    @JsonClass(generateAdapter = true)
    data class FinishedBook(
        @Json(name = "bookId") val bookId: Int,
        @Json(name = "finishedDate") val finishedDate: DateTime
    )
}
