/*
 * Holds a preview license with an optional stream URL and optional links. When links are present,
 * their self link is required.
 */
package com.jalvolin.api.book.license

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.domainmodels.Link

@JsonClass(generateAdapter = true)
data class ApiPreviewLicense(
    @Json(name = "streamurl") val streamUrl: String? = null,
    @Json(name = "_links") val links: Links? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "self") val self: Link,
    )
}
