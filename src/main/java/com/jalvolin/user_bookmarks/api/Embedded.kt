/*
 * Wrapper for the bookmark list; an absent key yields an empty list.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Embedded(
    @Json(name = "userbookmarks") val userbookmarks: List<ApiUserBookmark> = listOf()
)
