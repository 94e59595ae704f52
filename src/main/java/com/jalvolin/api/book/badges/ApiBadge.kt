package com.jalvolin.api.book.badges

import moshi.Json
import moshi.JsonClass

/**
 * Only icon may be absent or null; the other three fields are required.
 */
@JsonClass(generateAdapter = true)
internal data class ApiBadge(
    @Json(name = "id")
    val id: String,
    @Json(name = "translationKey")
    val translationKey: String,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "type")
    val type: String,
)
