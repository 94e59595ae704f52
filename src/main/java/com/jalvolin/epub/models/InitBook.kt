package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Tells the reader's script which book file the local web server serves.
 */
@JsonClass(generateAdapter = true)
data class InitBook(
    @Json(name = "book")
    val book: String,
) : Message(MessageType.InitBook)
