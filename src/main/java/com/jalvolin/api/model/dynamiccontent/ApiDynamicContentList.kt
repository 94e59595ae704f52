/*
 * Describes a JSON list object with a required numeric id, optional count, tracking id, title and
 * links, and an "_embedded" wrapper whose items list is read through the
 * FilteredDynamicContent-qualified adapter. Both classes ask Moshi for generated adapters.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.api.converters.FilteredDynamicContent
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicContentList(
    @Json(name = "id") val id: Int,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "trackingid") val trackingId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embeddedItems: EmbeddedItems = EmbeddedItems(),
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedItems(
        @FilteredDynamicContent @Json(name = "items") val items: List<ApiDynamicContentItem> = emptyList(),
    )
}
