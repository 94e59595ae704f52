/*
 * A reading position saved as JSON through a Moshi-generated adapter; every field is nullable, and
 * the last two default to null when absent.
 */
package com.jalvolin.android.quanenex.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LegacyBookmark(
    @Json(name = "docIndex")
    val docIndex: Int?,
    @Json(name = "docProgress")
    val docProgress: Float?,
    @Json(name = "chapterPath")
    val chapterPath: String? = null,
    @Json(name = "updateProgress")
    val updateProgress: Boolean? = null,
)
