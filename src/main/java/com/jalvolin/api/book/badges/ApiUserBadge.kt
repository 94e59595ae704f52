package com.jalvolin.api.book.badges

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required; the nested badge follows ApiBadge's rules.
 */
@JsonClass(generateAdapter = true)
internal data class ApiUserBadge(
    @Json(name = "entityType")
    val entityType: String,
    @Json(name = "entityId")
    val entityId: String,
    @Json(name = "badge")
    val badge: ApiBadge,
)
