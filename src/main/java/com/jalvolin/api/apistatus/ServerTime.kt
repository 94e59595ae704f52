/*
 * Wraps the server clock reading from the servertime key as a required Joda DateTime.
 */
package com.jalvolin.api.apistatus

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ServerTime(
    @Json(name = "servertime")
    val serverTime: DateTime
)
