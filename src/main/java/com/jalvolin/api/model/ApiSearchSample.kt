/*
 * Holds one search sample read from JSON: its type, id and value strings plus a _links object
 * whose tabsearch link is required, with @Json mapping each JSON key to its property.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSample(
    @Json(
        name = "type",
    )
    public val `type`: String,
    @Json(
        name = "id",
    )
    public val id: String,
    @Json(
        name = "value",
    )
    public val `value`: String,
    @Json(
        name = "_links",
    )
    public val links: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(
            name = "tabsearch",
        )
        public val tabSearch: Link,
    )
}
