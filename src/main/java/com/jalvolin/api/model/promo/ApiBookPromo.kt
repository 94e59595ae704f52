/*
 * Describes a book promotion as read from JSON; links may be absent, and a missing "_embedded"
 * object becomes an empty EmbeddedBook whose book is null.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBookPromo(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedBook: EmbeddedBook = EmbeddedBook(),
) {

    @JsonClass(generateAdapter = true)
    data class EmbeddedBook(
        @Json(name = "book") val book: ApiBookLite? = null,
    )
}
