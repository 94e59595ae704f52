/*
 * Models a paged upvotes payload: a count, prev/self/next links and an embedded list of upvotes
 * that each hold only a review id, with Moshi annotations mapping the JSON keys, including the
 * underscore-prefixed _links and _embedded.
 */
package com.jalvolin.api.model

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
    val embedded: Embedded
) {

    /**
     * prev and next are nullable, so a payload may omit them or send null, while self has to be
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "prev")
        val prev: Link?,
        @Json(name = "self")
        val self: Link,
        @Json(name = "next")
        val next: Link?
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "upvotes")
        val upvotes: List<ApiUpvote>
    )

    @JsonClass(generateAdapter = true)
    data class ApiUpvote(
        @Json(name = "reviewid")
        val reviewId: String
    )
}
