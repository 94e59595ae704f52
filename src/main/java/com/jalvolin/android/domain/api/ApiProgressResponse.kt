/*
 * Moshi-serialized reply to a progress post: a required stop flag plus optional reason and value
 * strings.
 */
package com.jalvolin.android.domain.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProgressResponse(
    @Json(name = "stop") val stop: Boolean,
    @Json(name = "reason") val reason: String?,
    @Json(name = "value") val value: String?
)
