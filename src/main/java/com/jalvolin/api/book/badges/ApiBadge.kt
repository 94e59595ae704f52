/*
 * Badge as read from JSON: id, translationKey and type are required strings, while icon may be
 * null.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBadge(
    @Json(name = "id")
    val id: String,
    @Json(name = "translationKey")
    val translationKey: String,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "type")
    val type: String,
)
