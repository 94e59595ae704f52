/*
 * Pairs a search query string with a numeric user id.
 */
package com.jalvolin.domainmodels.search

data class RecentSearchQuery(
  val query: String,
  val userId: Int,
)
