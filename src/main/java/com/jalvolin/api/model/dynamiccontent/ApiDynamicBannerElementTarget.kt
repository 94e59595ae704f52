/*
 * Moshi model of an element's target: required type and link strings and a nullable tracking id.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicBannerElementTarget(
    @Json(name = "type") val type: String,
    @Json(name = "link") val link: String,
    @Json(name = "trackingid") val trackingId: String?,
)
