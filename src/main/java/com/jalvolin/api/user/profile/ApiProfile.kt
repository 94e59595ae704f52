package com.jalvolin.api.user.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All six fields, including the nested icon object, are required and must not be null when
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class ApiProfile(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "isactive")
    val isActive: Boolean,
    @Json(name = "isprimary")
    val isPrimary: Boolean,
    @Json(name = "iscurrent")
    val isCurrent: Boolean,
    @Json(name = "icon")
    val icon: Icon
) {

    @JsonClass(generateAdapter = true)
    data class Icon(
        @Json(name = "id")
        val id: String
    )
}
