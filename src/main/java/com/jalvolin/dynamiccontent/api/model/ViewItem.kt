/*
 * Holds one view entry: id and title are required, while count, trackingId and links default to
 * null when absent.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ViewItem(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "id") override val id: Int,
    @Json(name = "trackingid") val trackingId: String? = null,
    @Json(name = "title") val title: String,
    @Json(name = "_links") val links: Links? = null,
): DtoWithId
