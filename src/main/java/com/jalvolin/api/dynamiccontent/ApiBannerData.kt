/*
 * Models the payload variants a banner element can carry: a list of strings, an image-and-text
 * row, or a chart of labelled data points, each read by its own Moshi adapter.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class ApiBannerData {
    @JsonClass(generateAdapter = true)
    data class ApiSimpleList(
        @Json(name = "items") val items: List<String>
    ) : ApiBannerData()

    @JsonClass(generateAdapter = true)
    data class ApiImageTextRow(
        @Json(name = "imageurl") val imageUrl: String?,
        @Json(name = "primary") val primaryText: ApiListRowText,
        @Json(name = "secondary") val secondaryText: ApiListRowText
    ) : ApiBannerData()

    /**
     * Every chart field is required; in ImageTextRow only imageUrl may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ApiChart(
        @Json(name = "type") val type: String,
        @Json(name = "colorscheme") val colorScheme: String,
        @Json(name = "datapoints") val dataPoints: List<ApiDataPoints>,
    ): ApiBannerData()
}
