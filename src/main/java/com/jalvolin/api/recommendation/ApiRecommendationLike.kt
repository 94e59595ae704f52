/*
 * Holds one like of an entity as three required strings under the JSON keys entityid, entitytype
 * and context.
 */
package com.jalvolin.api.recommendation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRecommendationLike(
  @Json(name = "entityid")
  val entityId: String,
  @Json(name = "entitytype")
  val entityType: String,
  @Json(name = "context")
  val context: String,
)
