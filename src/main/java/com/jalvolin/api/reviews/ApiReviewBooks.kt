/*
 * Models one page of review book ids: a count, the ids under _embedded, and prev, self and next
 * links. Of these, only prev and next may be null.
 */
package com.jalvolin.api.reviews

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReviewBooks(
    @Json(name = "count") val count: Int,
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "bookids") val bookIds: List<Int>,
    )

    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "prev") val prev: Link?,
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link?,
    )
}
