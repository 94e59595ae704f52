/*
 * Request body that carries an ID token under the JSON key "idtoken".
 */
package com.jalvolin.api.openidproviders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiAddProviderRequest(
    @Json(name = "idtoken") val idToken: String,
)
