/*
 * Describes one search sample with type, id and value strings and a links object holding the
 * appsearch link; every field is required, since none is nullable or has a default.
 */
package com.jalvolin.api.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.domainmodels.Link

@JsonClass(generateAdapter = true)
data class ApiSearchSample(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "value") val value: String,
    @Json(name = "_links") val links: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "appsearch") val searchLink: Link,
    )
}
