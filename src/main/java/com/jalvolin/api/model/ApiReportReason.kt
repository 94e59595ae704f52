/*
 * Holds one required reason key, read from and written to the JSON key ReasonKey.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReportReason(
    @Json(name = "ReasonKey")
    val reasonKey: String,
)
