/*
 * Models one series part read from JSON: an optional part number, required links, and an
 * embedded-book wrapper that defaults to an empty one whose book is null.
 */
package com.jalvolin.api.series

import com.jalvolin.api.book.lite.ApiBookLite
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSeriesPart(
    @Json(name = "partnumber")
    val partNumber: Int? = null,
    @Json(name = "_links")
    val links: Links,
    @Json(name = "_embedded")
    val embeddedBook: EmbeddedBook = EmbeddedBook(),
) {
  @JsonClass(generateAdapter = true)
  data class EmbeddedBook(@Json(name = "book") val book: ApiBookLite? = null)
}
