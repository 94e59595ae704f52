package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A tap on the page, at screen coordinates, as the reader's script reports it.
 */
@JsonClass(generateAdapter = true)
data class Tap(
    @Json(name = "screenX")
    val screenX: Float,
    @Json(name = "screenY")
    val screenY: Float,
) : Message(MessageType.Tap)
