/*
 * Wraps a Joda DateTime carried in JSON under the lowercase key servertime.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ServerTime(
  @Json(name = "servertime")
  val serverTime: DateTime
)
