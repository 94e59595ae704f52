/*
 * Pairs an entity id with its entity type, both required Strings read from the lowercase keys
 * entityid and entitytype.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRecommendationDislike(
    @Json(name = "entityid") val entityId: String,
    @Json(name = "entitytype") val entityType: String,
)
