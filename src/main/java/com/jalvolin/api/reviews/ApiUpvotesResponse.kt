/*
 * Declares the shape of an upvotes page: a count, navigation links where only self is required,
 * and an embedded list of upvotes, each holding a review id read from the lowercase key
 * "reviewid". The @Json names map the underscored JSON keys onto plain property names.
 */
package com.jalvolin.api.reviews

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUpvotesResponse(
    @Json(name = "count")
    val count: Int,

    @Json(name = "_links")
    val links: Links,

    @Json(name = "_embedded")
    val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "prev")
        val prev: Link?,

        @Json(name = "self")
        val self: Link,

        @Json(name = "next")
        val next: Link?,
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "upvotes")
        val upvotes: List<ApiUpvote>,
    )

    @JsonClass(generateAdapter = true)
    data class ApiUpvote(
        @Json(name = "reviewid")
        val reviewId: String,
    )
}
