/*
 * Describes a JSON object with a count, a list of book ids under _embedded and prev, self and next
 * links under _links. All three parts are required, and each nested class asks for its own
 * generated adapter.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReviewBooks(
    @Json(name = "count")
    val count: Int,
    @Json(name = "_embedded")
    val embedded: Embedded,
    @Json(name = "_links")
    val links: Links,
) {
    /**
     * Only self is non-nullable; prev and next may be null.
     */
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
        @Json(name = "bookids")
        val bookIds: List<Int>
    )
}
