/*
 * JSON model with a nullable part number under "partnumber", required links, and an embedded book
 * that defaults to EmbeddedBook().
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesPart(
    @Json(name = "partnumber")
    val id: Int? = null,

    @Json(name = "_links")
    val links: Links,

    @Json(name = "_embedded")
    val embeddedBook: EmbeddedBook = EmbeddedBook()
)
