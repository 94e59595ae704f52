package com.jalvolin.api.model

import ag.Json
import ag.JsonClass

/**
 * review is nullable, so a response without it still parses.
 */
@JsonClass(generateAdapter = true)
data class ApiMyReview(
    @Json(name = "review")
    val review: ApiReview?,
)
