/*
 * Models a Moshi-mapped follows response with a count, an _embedded object holding the follow
 * entries, and a _links object. Each follow maps the JSON keys entityid, entitytype and entityname
 * onto id, type and name.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFollowsResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "follows") val follows: List<ApiFollow>,
    )

    @JsonClass(generateAdapter = true)
    data class ApiFollow(
        @Json(name = "entityid") val id: Int,
        @Json(name = "entitytype") val type: String,
        @Json(name = "entityname") val name: String,
    )
}
