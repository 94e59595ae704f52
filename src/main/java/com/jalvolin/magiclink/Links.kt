/*
 * Holds the self, refresh and optional redirect links under JSON keys of the same names.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
  @Json(name = "self")
  val self: Link,
  @Json(name = "refresh")
  val refresh: Link,
  @Json(name = "redirect")
  val redirect: Link?
)
