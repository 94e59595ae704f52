/*
 * Moshi model holding one review that may be absent or null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMyReview(
    @Json(name = "review")
    val review: ApiReview?,
)
