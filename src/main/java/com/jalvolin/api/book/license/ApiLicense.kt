/*
 * Holds a license response: isbn, asset id, a header map, optional download and stream links, and
 * an ownership flag that defaults to null when the "owned" key is absent.
 */
package com.jalvolin.api.book.license

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.domainmodels.Link

@JsonClass(generateAdapter = true)
data class ApiLicense(
    @Json(name = "isbn") val isbn: String,
    @Json(name = "_links") val links: Links,
    @Json(name = "assetid") val assetId: String,
    @Json(name = "headers") val headers: Map<String, String>,
    @Json(name = "owned") val isEditionOwned: Boolean? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "download") val download: Link?,
        @Json(name = "stream") val stream: Link?,
    )
}
