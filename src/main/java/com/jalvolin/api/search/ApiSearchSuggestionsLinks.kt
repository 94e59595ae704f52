/*
 * Moshi model holding the one required link stored under the JSON key "search".
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchSuggestionsLinks(
    @Json(name = "search") val searchLink: Link
)
