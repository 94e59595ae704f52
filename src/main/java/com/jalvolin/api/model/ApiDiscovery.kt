/*
 * Models the discovery response: a market-settings object and a set of named links. Each property
 * is bound to its JSON key through @Json, and the adapters alongside parse and write these
 * classes.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDiscovery(
    @Json(name = "marketsettings") val market: ApiMarket,
    @Json(name = "_links") val routes: ApiRoutes
) {
    /**
     * All nine links are non-null, so a response that lacks any of these keys, or holds null for
     * one, fails to parse rather than producing a partial set of routes.
     */
    @JsonClass(generateAdapter = true)
    data class ApiRoutes(
        @Json(name = "reviews") val reviews: Link,
        @Json(name = "search-suggestions") val searchSuggestions: Link,
        @Json(name = "books") val books: Link,
        @Json(name = "search-view") val searchView: Link,
        @Json(name = "tab-search-books") val tabSearchBooks: Link,
        @Json(name = "tab-search-authors") val tabSearchAuthors: Link,
        @Json(name = "tab-search-narrators") val tabSearchNarrators: Link,
        @Json(name = "tab-search-suggestions") val tabSearchSuggestions: Link,
        @Json(name = "reviews-my-upvotes") val myUpvotes: Link
    )
}
