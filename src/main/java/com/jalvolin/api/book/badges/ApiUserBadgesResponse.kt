/*
 * Top-level shape of the user-badges response: a _links object with self and books links, and an
 * _embedded object holding the list of user badges. Both wrappers are required.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.jalvolin.domainmodels.Link

@JsonClass(generateAdapter = true)
internal data class ApiUserBadgesResponse(
    @Json(name = "_links")
    val links: ApiUserBadgeLinks,
    @Json(name = "_embedded")
    val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    internal data class ApiUserBadgeLinks(
        @Json(name = "self")
        val self: Link,
        @Json(name = "books")
        val books: Link,
    )

    @JsonClass(generateAdapter = true)
    internal data class Embedded(
        @Json(name = "badges")
        val badges: List<ApiUserBadge>,
    )
}
