/*
 * Inbox entry as received from the API, with an optional nested target; the JSON key names come
 * from the Json annotations.
 */
package com.jalvolin.api.inbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiInboxItem(
  @Json(name = "id") val id: String,
  @Json(name = "title") val title: String,
  @Json(name = "body") val body: String,
  @Json(name = "read") val read: Boolean,
  @Json(name = "imageUrl") val imageUrl: String?,
  @Json(name = "createdAt") val createdAt: DateTime,
  @Json(name = "target") val apiTarget: ApiTarget?
) {

  /**
   * Target attached to an item: type and link are required, and trackingId may be absent.
   */
  @JsonClass(generateAdapter = true)
  data class ApiTarget(
    @Json(name = "type")
    val type: String,
    @Json(name = "link")
    val link: String,
    @Json(name = "trackingId")
    val trackingId: String?
  )
}
