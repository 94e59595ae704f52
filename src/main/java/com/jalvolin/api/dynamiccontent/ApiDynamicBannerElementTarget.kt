/*
 * Holds where a banner element points, with a required "type" and "link" and an optional
 * "trackingid".
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicBannerElementTarget(
    @Json(name = "type") val type: String,
    @Json(name = "link") val link: String,
    @Json(name = "trackingid") val trackingId: String?,
)
