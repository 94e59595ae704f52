/*
 * JSON model of a series promotion whose only required field is the int id; the other fields have
 * defaults, and the embedded wrapper defaults to an EmbeddedSeries whose series is null.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesPromo(
    @Json(name = "id")
    val id: Int,

    @Json(name = "title")
    val title: String? = "",

    @Json(name = "imageUrl")
    val imageUrl: String? = null,

    @Json(name = "description")
    val description: String? = "",

    @Json(name = "_links")
    val links: Links? = null,

    @Json(name = "_embedded")
    val embeddedSeries: EmbeddedSeries = EmbeddedSeries()
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedSeries(
        @Json(name = "series")
        val series: Series? = null
    )
}
