package com.jalvolin.domainmodels.search

/**
 * Shared by contributor search results and by the authors and narrators of SearchResultResponse.
 */
data class SearchContributor(
  val id: Int,
  val name: String,
)
