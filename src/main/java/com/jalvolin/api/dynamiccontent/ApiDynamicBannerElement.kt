/*
 * One banner element identified by a type string; style, target, value and data all default to
 * null, so only type must be present in the JSON.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicBannerElement(
    @Json(name = "type") val type: String,
    @Json(name = "style") val style: String? = null,
    @Json(name = "target") val dynamicBannerElementTarget: ApiDynamicBannerElementTarget? = null,
    @Json(name = "value") val value: String? = null,
    @Json(name = "data") val data: ApiBannerData? = null
)
