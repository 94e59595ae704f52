/*
 * Carries the requestId string returned in a response body.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNewRelicResponse(
    @Json(name = "requestId") val requestId: String,
)
