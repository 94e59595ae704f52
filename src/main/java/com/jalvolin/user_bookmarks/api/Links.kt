/*
 * Holds the bookmark's delete link, read from JSON via Moshi.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
    @Json(name = "delete")
    val delete: String,
)
