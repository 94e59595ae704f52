package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null, so the adapter rejects JSON lacking any; of the links, only
 * books is required.
 */
@JsonClass(generateAdapter = true)
data class ApiSearchContributor(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "_links")
    val bookLinks: BookLinks,
) {
    @JsonClass(generateAdapter = true)
    data class BookLinks(
        @Json(name = "books") val books: Link,
        @Json(name = "contributor") val contributor: Link?,
    )
}
