/*
 * Describes a promoted book for Moshi code generation: id has no default and must be present,
 * while the other fields fall back to empty strings, null or a default EmbeddedBook.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookPromo(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedBook: EmbeddedBook = EmbeddedBook()
)
