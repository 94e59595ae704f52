/*
 * JSON shapes for a list of dynamic-content views, read and written by the Moshi adapters beside
 * them: the outer object holds the count, client and links, and the `views` items sit under
 * `_embedded`.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicContentViewsList(
    @Json(name = "count")
    val count: Int,
    @Json(name = "client")
    val client: String,
    @Json(name = "_links")
    val links: Links? = null,
    @Json(name = "_embedded")
    val embedded: EmbeddedViewItems = EmbeddedViewItems()
) {

    /**
     * With this default and the outer `embedded` default, a missing `_embedded` or `views` key
     * yields an empty list instead of failing.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedViewItems(
        @Json(name = "views")
        val views: List<ApiDynamicContentViewItem> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    data class ApiDynamicContentViewItem(
        @Json(name = "count")
        val count: Int? = null,
        @Json(name = "id")
        val id: Int,
        @Json(name = "trackingid")
        val trackingId: String? = null,
        @Json(name = "title")
        val title: String,
        @Json(name = "_links")
        val links: Links? = null
    )
}
