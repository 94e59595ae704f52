/*
 * Models one entry of a series' part list: an optional part number, its links, and an optional
 * embedded book. The defaults let partnumber and _embedded be absent.
 */
package com.jalvolin.api.model.series

import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSeriesPart(
    @Json(name = "partnumber") val partNumber: Int? = null,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embeddedBook: EmbeddedBook = EmbeddedBook(),
) {
    /**
     * book stays null when the embedded object lacks it.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedBook(@Json(name = "book") val book: ApiBookLite? = null)
}
