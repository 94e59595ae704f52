/*
 * Moshi-generated link set where self and refresh are required and redirect may be absent or null.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
  @Json(name = "self") val self: Link,
  @Json(name = "refresh") val refresh: Link,
  @Json(name = "redirect") val redirect: Link?
)
