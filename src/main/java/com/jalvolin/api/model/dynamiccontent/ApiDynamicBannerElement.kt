/*
 * Moshi model of one banner element: a required type string, with style, target and value optional
 * and set to null when the JSON leaves them out.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicBannerElement(
    @Json(name = "type") val type: String,
    @Json(name = "style") val style: String? = null,
    @Json(name = "target") val dynamicBannerElementTarget: ApiDynamicBannerElementTarget? = null,
    @Json(name = "value") val value: String? = null,
)
