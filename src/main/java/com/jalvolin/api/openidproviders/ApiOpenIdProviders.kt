/*
 * Wrapper for the provider list found under the "openIdProviders" JSON key.
 */
package com.jalvolin.api.openidproviders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiOpenIdProviders(
    @Json(name = "openIdProviders") val openIdProviders: List<ApiOpenIdProvider>,
)
