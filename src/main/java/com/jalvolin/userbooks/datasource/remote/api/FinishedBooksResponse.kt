/*
 * Models JSON holding a count, a Links object under _links and, under _embedded, a books array of
 * bookId and finishedDate pairs. Embedded exposes that array as finishedBooks. No property has a
 * default, so every one is required when read.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class FinishedBooksResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: com.jalvolin.userbooks.datasource.remote.api.FinishedBooksResponse.Embedded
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
