/*
 * Top-level banner with a numeric id, a tracking string, an optional colour scheme and an ordered
 * list of elements; only colorscheme has a default, so it may be left out of the JSON.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicBanner(
    @Json(name = "id") val id: Int,
    @Json(name = "trackingid") val trackingId: String,
    @Json(name = "colorscheme") val colorScheme: String? = null,
    @Json(name = "elements") val dynamicBannerElements: List<ApiDynamicBannerElement>
)
