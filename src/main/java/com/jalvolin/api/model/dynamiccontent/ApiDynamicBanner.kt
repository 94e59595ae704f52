/*
 * Moshi model of a banner read from JSON: an integer id, a tracking string and a list of elements,
 * all required and non-null.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicBanner(
    @Json(name = "id") val id: Int,
    @Json(name = "trackingid") val trackingId: String,
    @Json(name = "elements") val dynamicBannerElements: List<ApiDynamicBannerElement>,
)
