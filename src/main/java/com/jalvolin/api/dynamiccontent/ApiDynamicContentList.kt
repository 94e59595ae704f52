/*
 * Declares the list payload: a required id, optional metadata and an "_embedded" wrapper whose
 * items default to empty, so a JSON object holding only "id" yields a list with no items. The
 * items property also carries the FilteredDynamicContent annotation.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.api.converters.FilteredDynamicContent
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiDynamicContentList(
    @Json(name = "id") val id: Int,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "trackingid") val trackingId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedItems: EmbeddedItems = EmbeddedItems(),
) {
    @JsonClass(generateAdapter = true)
    public data class EmbeddedItems(
        @Json(name = "items")
        @FilteredDynamicContent
        val items: List<ApiDynamicContentItem> = emptyList(),
    )
}
