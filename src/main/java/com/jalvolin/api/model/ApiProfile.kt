/*
 * Holds one profile as decoded from JSON, with @Json mapping lowercase keys such as isactive to
 * camelCase properties.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProfile(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "isactive") val isActive: Boolean,
    @Json(name = "isprimary") val isPrimary: Boolean,
    @Json(name = "iscurrent") val isCurrent: Boolean,
    @Json(name = "icon") val icon: Icon,
) {
    /**
     * The icon carries only a string id.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        @Json(name = "id") val id: String,
    )
}
