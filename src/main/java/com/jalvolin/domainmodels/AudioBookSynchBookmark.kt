/*
 * Bookmark holding one integer audio position, serialized under the JSON key audioposition.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioBookSynchBookmark(
    @Json(name = "audioposition")
    val audioBookPosition: Int
)
