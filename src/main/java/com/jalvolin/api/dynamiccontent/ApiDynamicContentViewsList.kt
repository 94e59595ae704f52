/*
 * Describes the dynamic-content views payload: a count, a client string, optional links and an
 * _embedded block whose views list defaults to empty, with each view carrying a required id and
 * title and its other fields defaulting to null.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicContentViewsList(
    @Json(name = "count") val count: Int,
    @Json(name = "client") val client: String,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embedded: EmbeddedViewItems = EmbeddedViewItems(),
) {
    @JsonClass(generateAdapter = true)
    data class ApiDynamicContentViewItem(
        @Json(name = "count") val count: Int? = null,
        @Json(name = "id") val id: Int,
        @Json(name = "trackingid") val trackingId: String? = null,
        @Json(name = "title") val title: String,
        @Json(name = "key") val key: String? = null,
        @Json(name = "_links") val links: Links? = null,
    )

    /**
     * Both the _embedded object and its views array fall back to empty, so a payload missing
     * either yields no views rather than an error.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedViewItems(
        @Json(name = "views") val views: List<ApiDynamicContentViewItem> = emptyList(),
    )
}
