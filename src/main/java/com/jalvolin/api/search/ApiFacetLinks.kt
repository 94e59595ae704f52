/*
 * Links for one facet: a required "booksurl" link and an optional "contributor" link.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFacetLinks(
    @Json(name = "booksurl") val booksLink: Link,
    @Json(name = "contributor") val contributorLink: Link?,
)
