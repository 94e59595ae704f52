/*
 * Wraps the profile list under the JSON key "_embedded", and the inner list may be absent, in
 * which case it defaults to null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProfiles(
    @Json(name = "_embedded") val embeddedProfiles: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "profiles") val profiles: List<ApiProfile>? = null,
    )
}
