/*
 * Message with no fields, tagged MessageType.BookClosing and serialized as an empty JSON object.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class BookClosing() : Message(MessageType.BookClosing)
