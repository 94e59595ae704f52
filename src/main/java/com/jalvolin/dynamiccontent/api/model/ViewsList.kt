/*
 * Holds a views response: count and client are required, links is optional, and an absent
 * "_embedded" or "views" key yields an empty views list.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ViewsList(
    @Json(name = "count") val count: Int,
    @Json(name = "client") val client: String,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embedded: EmbeddedViewItems = EmbeddedViewItems(),
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedViewItems(
        @Json(name = "views") val views: List<ViewItem> = emptyList(),
    )
}
