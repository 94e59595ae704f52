package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null, so the adapter rejects JSON lacking either.
 */
@JsonClass(generateAdapter = true)
data class ApiSearchContributor(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String
)
