/*
 * Models the follows response as Moshi-mapped data classes: a count, an embedded list of followed
 * entities and a links object. Each property is bound to its JSON key through @Json, so renaming a
 * Kotlin property leaves the wire format unchanged.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFollowsResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links
) {

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "follows") val follows: List<ApiFollow>
    )

    @JsonClass(generateAdapter = true)
    data class ApiFollow(
        @Json(name = "entityid") val id: Int,
        @Json(name = "entitytype") val type: String,
        @Json(name = "entityname") val name: String
    )
}
