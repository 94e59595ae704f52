/*
 * A reading-position message with a required document index, three optional progress floats and an
 * optional chapter path, tagged MessageType.Progress. When "chapterPath" is absent, the default
 * null is kept.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Progress (
    @Json(name = "docIndex")
    val docIndex: Int,

    @Json(name = "docProgress")
    val docProgress: Float?,

    @Json(name = "chapterStartProgress")
    val chapterStartProgress: Float?,

    @Json(name = "chapterEndProgress")
    val chapterEndProgress: Float?,

    @Json(name = "chapterPath")
    val chapterPath: String? = null
): Message(MessageType.Progress)
