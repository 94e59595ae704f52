/*
 * JSON reply to a progress report: a required stop flag plus an optional reason and value.
 */
package com.jalvolin.progressreporting.datasource.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProgressResponse(
    @Json(name = "stop") val stop:Boolean,
    @Json(name = "reason") val reason:String?,
    @Json(name = "value") val value:String?
)
