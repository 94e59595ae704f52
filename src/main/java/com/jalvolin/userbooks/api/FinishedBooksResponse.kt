/*
 * Models a finished-books response with a required count, links and embedded list, where each book
 * carries an id and a finish date. Moshi adapters are generated for all three classes, and the
 * JSON key "books" fills finishedBooks.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class FinishedBooksResponse(
  @Json(name = "count") val count: Int,
  @Json(name = "_links") val links: Links,
  @Json(name = "_embedded") val embedded: Embedded
) {
  @JsonClass(generateAdapter = true)
  data class Embedded(
    @Json(name = "books") val finishedBooks: List<ApiFinishedBook>
  )

  @JsonClass(generateAdapter = true)
  data class ApiFinishedBook(
    @Json(name = "bookId") val bookId: Int,
    @Json(name = "finishedDate") val finishedDate: DateTime
  )
}
