/*
 * Holds the PlatformVersionDetails object of a client-version response: a required Status string
 * and an optional Limit string that defaults to null.
 */
package com.jalvolin.api.clientversion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiClientVersion(
  @Json(name = "PlatformVersionDetails")
  val platformVersionDetails: PlatformVersionDetails
) {

  @JsonClass(generateAdapter = true)
  public data class PlatformVersionDetails(
    @Json(name = "Status")
    val status: String,
    @Json(name = "Limit")
    val limitDate: String? = null
  )
}
