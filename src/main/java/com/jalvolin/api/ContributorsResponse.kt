/*
 * Models a contributors page whose JSON nests the list under "_embedded" and the paging links
 * under "_links". Moshi codegen generates an adapter for each class.
 */
package com.jalvolin.api

import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorsResponse(

    @Json(name = "count")
    val count: Int,

    @Json(name = "_embedded")
    val embedded: Embedded,

    @Json(name = "_links")
    val pagingLinks: PagingLinks

) {

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "contributors")
        val contributors: List<Contributor>
    )

    /**
     * Only self is required; prev and next are null when their keys are absent.
     */
    @JsonClass(generateAdapter = true)
    data class PagingLinks(
        @Json(name = "prev")
        val prev: Link? = null,
        @Json(name = "self")
        val self: Link,
        @Json(name = "next")
        val next: Link? = null
    )


}
