/*
 * A request body holding only the boolean that is sent as JSON "hidden".
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishBookmarkRequest(
  @Json(name = "hidden") val hidden: Boolean
)
