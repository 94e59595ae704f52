/*
 * Request body whose JSON form is an object holding one required boolean, hidden.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishBookmarkRequest(
    @Json(name = "hidden") val hidden: Boolean,
)
