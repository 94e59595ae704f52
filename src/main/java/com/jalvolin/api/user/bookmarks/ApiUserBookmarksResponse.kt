/*
 * Models the bookmarks response envelope, whose `_embedded` object wraps the bookmark list; the
 * list defaults to empty when its key is absent.
 */
package com.jalvolin.api.user.bookmarks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUserBookmarksResponse(
    @Json(name = "_embedded")
    val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "userbookmarks")
        val userbookmarks: List<ApiUserBookmark> = emptyList(),
    )
}
