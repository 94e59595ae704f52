/*
 * Describes one user bookmark as read from and written to JSON, mapping Kotlin names onto the wire
 * keys.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only eBookPosition and links have defaults, which the adapter's bit mask relies on.
 */
@JsonClass(generateAdapter = true)
data class UserBookmark(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "isbn")
    val isbn: String,
    @Json(name = "progress")
    val progress: Double,
    @Json(name = "timestamp")
    val timestamp: String,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "audioposition")
    val audioBookPosition: Long?,
    @Json(name = "ebookposition")
    val eBookPosition: String?=null,
    @Json(name = "_links")
    val links: Links?=null,
)
