/*
 * Message tagged MessageType.Bookmark with four nullable properties, each keyed in JSON by its own
 * name, so a payload may leave out any of them.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Bookmark(
    @Json(name = "docIndex")
    val docIndex: Int?,
    @Json(name = "docProgress")
    val docProgress: Float?,
    @Json(name = "chapterPath")
    val chapterPath: String?,
    @Json(name = "updateProgress")
    val updateProgress: Boolean?,
) : Message(MessageType.Bookmark)
