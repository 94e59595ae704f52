/*
 * Moshi-generated JSON body pairing a device token with its platform, which defaults to "android".
 */
package com.jalvolin.api.user.token

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDeviceToken(
  @Json(name = "deviceToken") val deviceToken: String,
  @Json(name = "platform") val platform: String = "android",
)
