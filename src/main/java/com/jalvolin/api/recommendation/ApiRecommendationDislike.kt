/*
 * Holds one dislike of an entity as three required strings, mapped to the lowercase JSON keys
 * entityid, entitytype and context.
 */
package com.jalvolin.api.recommendation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRecommendationDislike(
  @Json(name = "entityid")
  val entityId: String,
  @Json(name = "entitytype")
  val entityType: String,
  @Json(name = "context")
  val context: String,
)
