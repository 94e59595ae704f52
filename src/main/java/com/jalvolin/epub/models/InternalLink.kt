/*
 * A message that carries an event string and is tagged MessageType.InternalLink through the
 * Message constructor.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternalLink(
    @Json(name = "event")
    val event: String
): Message(MessageType.InternalLink)
