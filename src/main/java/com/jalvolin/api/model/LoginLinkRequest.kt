/*
 * Carries the email address sent under the JSON key email.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginLinkRequest(
  @Json(name = "email")
  val email: String
)
