/*
 * Wraps a list of profiles under the required "_embedded" key; the list inside may be absent and
 * then defaults to null.
 */
package com.jalvolin.api.user.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProfiles(
    @Json(name = "_embedded")
    val embeddedProfiles: Embedded
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "profiles")
        val profiles: List<ApiProfile>? = null
    )
}
