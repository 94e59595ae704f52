/*
 * Kotlin models for a server outage notice read from JSON with Moshi: a required type, optional
 * platforms text, a message map and a nested _links object holding a read_more href.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiServerOutageStatus(
    @Json(name = "type")
    val type: String,
    @Json(name = "platforms")
    val platforms: String?,
    @Json(name = "message")
    val message: Map<String, String>?,
    @Json(name = "_links")
    val apiLinks: ApiLinks?,
) {
    @JsonClass(generateAdapter = true)
    data class ApiLinks(
        @Json(name = "read_more")
        val apiReadMore: ApiReadMore?,
    ) {
        @JsonClass(generateAdapter = true)
        data class ApiReadMore(
            @Json(name = "href") val href: String?,
        )
    }
}
