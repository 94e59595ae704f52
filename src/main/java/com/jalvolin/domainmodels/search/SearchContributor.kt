package com.jalvolin.domainmodels.search

import com.jalvolin.domainmodels.Link

/**
 * Shared by contributor search results and by the authors and narrators of SearchResultResponse.
 * books is the contributor's book list, where the response carries one.
 */
data class SearchContributor(
  val id: Int,
  val name: String,
  val books: Link? = null,
)
