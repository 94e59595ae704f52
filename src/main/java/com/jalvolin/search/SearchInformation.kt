/*
 * List entry pairing the query text with result counts for books, authors and narrators.
 */
package com.jalvolin.search

data class SearchInformation(
  val booksSearchResultCount: SearchResultCount,
  val authorsSearchResultCount: SearchResultCount,
  val narratorsSearchResultCount: SearchResultCount,
  val searchQuery: String
) : SearchItem()
