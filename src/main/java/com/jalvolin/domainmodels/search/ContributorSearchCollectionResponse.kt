/*
 * Models one page of contributor search results: the contributors, navigation and sort links,
 * count, capped flag, and the filter and sort applied.
 */
package com.jalvolin.domainmodels.search

import com.jalvolin.domainmodels.Link

data class ContributorSearchCollectionResponse(
  val contributors: List<SearchContributor>,
  val links: Links,
  val count: Int,
  val isCapped: Boolean,
  val filter: Filter = Filter(),
  val sort: Sort? = null,
) {
  data class Links(
    val self: Link,
    val next: Link? = null,
    val prev: Link? = null,
    val sort: List<Link> = emptyList(),
  )

  /**
   * Both lists default to empty, so a response built without a filter carries no languages or
   * formats.
   */
  data class Filter(
    val languages: List<String> = emptyList(),
    val formats: List<String> = emptyList(),
  )

  data class Page(
    val offset: Int,
    val limit: Int,
  )
}
