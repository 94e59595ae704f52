/*
 * Message tagged MessageType.ChangeStyle with a nullable appearance, typeface and font size, each
 * keyed in JSON by its own property name.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ChangeStyle(
    @Json(name = "appearance")
    val appearance: String?,
    @Json(name = "typeface")
    val typeface: String?,
    @Json(name = "fontSize")
    val fontSize: Int?,
) : Message(MessageType.ChangeStyle)
