/*
 * Models a JSON object whose "images" array holds objects with an "imageurl" string, mapped to
 * imageUrl.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMediaCovers(
    @Json(name = "images")
    val images: List<ApiMediaCover>
) {
    @JsonClass(generateAdapter = true)
    data class ApiMediaCover(
        @Json(name = "imageurl")
        val imageUrl: String
    )
}
