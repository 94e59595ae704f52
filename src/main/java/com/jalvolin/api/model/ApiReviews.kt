/*
 * Moshi model for one page of reviews: a count, the embedded review list and navigation links,
 * where prev and next are nullable and self is required.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.domainmodels.Link

@JsonClass(generateAdapter = true)
data class ApiReviews(
    @Json(name = "count")
    val count: Int,
    @Json(name = "_embedded")
    val embedded: Embedded,
    @Json(name = "_links")
    val links: Links,
) {
    /**
     * Holds the list found under the reviews key of the _embedded object.
     */
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "reviews")
        val reviews: List<ApiReview>,
    )

    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "prev")
        val prev: Link?,
        @Json(name = "self")
        val self: Link,
        @Json(name = "next")
        val next: Link?,
    )
}
