/*
 * Top-level response body whose required "_embedded" object carries the bookmark list.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBookmarksResponse(
    @Json(name = "_embedded") val embedded: Embedded
)
