/*
 * Models a book promo with a required id and title, an optional description and links, and an
 * _embedded wrapper around an optional lite book, mapped to JSON names through Moshi annotations.
 */
package com.jalvolin.api.promo

import com.jalvolin.api.book.lite.ApiBookLite
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBookPromo(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "links")
    val links  : Links? = null,
    @Json(name = "_embedded")
    val embeddedBook: EmbeddedBook = EmbeddedBook()
) {
    /**
     * Defaults to a wrapper whose book is null, so a promo without _embedded still carries a
     * non-null wrapper.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedBook(
        @Json(name = "book")
        val book: ApiBookLite? = null
    )
}
