/*
 * Moshi-generated model of a discovery payload that pairs the market settings object with a table
 * of named route links read from "_links".
 */
package com.jalvolin.api.market

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDiscovery(
  @Json(name = "marketsettings") val market: ApiMarket,
  @Json(name = "_links") val routes: ApiRoutes
) {
  /**
   * All fourteen routes are non-null, so the generated adapter throws if any key is missing or
   * null.
   */
  @JsonClass(generateAdapter = true)
  data class ApiRoutes(
    @Json(name = "reviews") val reviews: Link,
    @Json(name = "swift-reviews") val swiftReviews: Link,
    @Json(name = "search-suggestions") val searchSuggestions: Link,
    @Json(name = "books") val books: Link,
    @Json(name = "search-view") val searchView: Link,
    @Json(name = "app-search-books") val appSearchBooks: Link,
    @Json(name = "app-search-authors") val appSearchAuthors: Link,
    @Json(name = "app-search-narrators") val appSearchNarrators: Link,
    @Json(name = "app-search-suggestions") val appSearchSuggestions: Link,
    @Json(name = "reviews-my-upvotes") val myUpvotes: Link,
    @Json(name = "recommendations-input") val recommendationsInput: Link,
    @Json(name = "chapters") val chapters: Link,
    @Json(name = "contributors") val contributor: Link,
    @Json(name = "books-by-badges") val booksByBadge: Link
  )
}
