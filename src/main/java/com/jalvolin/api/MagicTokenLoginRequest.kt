/*
 * Request body carrying a magic login token under the JSON key magictoken.
 */
package com.jalvolin.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MagicTokenLoginRequest(
    @Json(name = "magictoken") val magicToken: String
)
