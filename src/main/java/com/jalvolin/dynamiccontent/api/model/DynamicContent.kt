/*
 * Holds one dynamic content entry as read from JSON. The keys trackingid and _links differ from
 * the property names, and only id has no default, so it alone is required.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicContent(
    @Json(name = "id")
    override val id: Int,
    @Json(name = "trackingid")
    val trackingId: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "type")
    val type: DynamicContentType? = null,
    @Json(name = "count")
    val count: Int? = null,
    @Json(name = "_links")
    val links: Links? = null,
) : DtoWithId
