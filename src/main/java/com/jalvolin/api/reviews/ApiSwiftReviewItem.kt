/*
 * Pairs a numeric review item id with its translation key.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSwiftReviewItem(
    @Json(name = "id") val id: Int,
    @Json(name = "translationKey") val translationKey: String,
)
