/*
 * Models a JSON book list for Moshi code generation, where every field has a default so that
 * missing keys become zero, an empty title, null links or no books.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookList(
    @Json(name = "count") val count: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedBooks: EmbeddedBooks = EmbeddedBooks()
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedBooks(
        @Json(name = "books") val books: List<ApiBookLite> = emptyList()
    )
}
