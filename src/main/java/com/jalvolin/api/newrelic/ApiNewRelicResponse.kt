/*
 * Holds the request identifier read from the "requestId" JSON key.
 */
package com.jalvolin.api.newrelic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNewRelicResponse(
    @Json(name = "requestId") val requestId: String,
)
