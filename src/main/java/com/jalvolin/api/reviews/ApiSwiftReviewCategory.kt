/*
 * Describes a review category read from JSON: a required type and a required word list under
 * words, plus an optional title and an optional selection limit.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSwiftReviewCategory(
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String? = null,
    @Json(name = "maxSelection") val maxSelection: Int? = null,
    @Json(name = "words") val items: List<ApiSwiftReviewItem>,
)
