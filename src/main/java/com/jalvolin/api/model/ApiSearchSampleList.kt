/*
 * Models a page of search samples: _embedded carries the samples list and _links carries the page
 * links. In those links self is required, while prev and next are nullable.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSampleList(
    @Json(
        name = "_embedded",
    )
    public val embedded: Embedded,
    @Json(
        name = "_links",
    )
    public val apiLinks: Links,
) {

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "samples")
        public val samples: List<ApiSearchSample>,
    )

    /**
     * Only self is non-null; prev and next may hold null.
     */
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(
            name = "prev",
        )
        public val prev: Link?,
        @Json(
            name = "self",
        )
        public val self: Link,
        @Json(
            name = "next",
        )
        public val next: Link?,
    )
}
