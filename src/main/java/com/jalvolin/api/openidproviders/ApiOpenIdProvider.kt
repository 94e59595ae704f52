/*
 * One OpenID provider entry, with required string fields id and name.
 */
package com.jalvolin.api.openidproviders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiOpenIdProvider(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
)
