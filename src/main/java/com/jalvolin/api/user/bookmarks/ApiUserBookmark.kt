/*
 * Holds one user bookmark as read from and written to JSON, mapping each property to its JSON key;
 * the two position fields default to null when their keys are absent.
 */
package com.jalvolin.api.user.bookmarks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUserBookmark(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "isbn") val isbn: String,
    @Json(name = "progress") val progress: Double,
    @Json(name = "timestamp") val timestamp: String,
    @Json(name = "comment") val comment: String?,
    @Json(name = "audioposition") val audioBookPosition: Long? = null,
    @Json(name = "ebookposition") val ebookPosition: String? = null,
)
