/*
 * Holds the facet's _links object, whose booksurl entry is read as a Link.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacetLinks(
    @Json(name = "booksurl") val booksLink: Link,
)
