/*
 * This message says whether audio is enabled and is serialized under the key audioEnabled.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleAudio(
    @Json(name = "audioEnabled")
    val audioEnabled: Boolean,
) : Message(MessageType.ToggleAudio)
