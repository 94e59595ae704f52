/*
 * Models a paged list of search samples. The samples sit under _embedded and the paging links
 * under _links, where prev and next may be null but self must be present.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSampleList(
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val apiLinks: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "prev") val prev: Link?,
        @Json(name = "self") val self: Link,
        @Json(name = "next") val next: Link?,
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "samples") val samples: List<ApiSearchSample>,
    )
}
