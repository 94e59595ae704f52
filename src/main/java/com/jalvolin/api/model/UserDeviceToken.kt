package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
 * This object represents a user device token - platform pair.
 */
@JsonClass(generateAdapter = true)
data class UserDeviceToken(
  @Json(name = "deviceToken")
  val deviceToken: String,
  @Json(name = "platform") val platform: String = "android"
)
