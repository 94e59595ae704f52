/*
 * Moshi model for a views payload: the JSON keys shown map onto Kotlin properties, only id is
 * required, and a missing _embedded block becomes an EmbeddedItems holding an empty list.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicContentViews(
    @Json(name = "id") val id: Int,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "trackingid") val trackingId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedItems: EmbeddedItems = EmbeddedItems()
) {

    @JsonClass(generateAdapter = true)
    data class EmbeddedItems(
        @Json(name = "items")
        val items: List<DynamicContent> = emptyList()
    )
}
