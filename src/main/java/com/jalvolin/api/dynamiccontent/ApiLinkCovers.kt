/*
 * Holds link cover data: a required list of image covers, each with a required URL read from
 * "imageurl", plus optional title and description strings.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLinkCovers(
    @Json(name = "images")
    val images: List<ApiMediaCover>,
    @Json(name = "title")
    val title: String?,
    @Json(name = "description")
    val description: String?
) {
    @JsonClass(generateAdapter = true)
    data class ApiMediaCover(
        @Json(name = "imageurl")
        val imageUrl: String
    )
}
