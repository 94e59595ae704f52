/*
 * Holds a single report reason key read from the JSON field ReasonKey.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReportReason(
    @Json(name = "ReasonKey") val reasonKey: String,
)
