/*
 * Holds the self, download and stream links; any of them may be absent or null.
 */
package com.jalvolin.api

import com.jalvolin.api.model.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
    @Json(name = "self") val self: Link?,
    @Json(name = "download") val download: Link?,
    @Json(name = "stream") val stream: Link?
)
