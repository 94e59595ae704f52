/*
 * Bundles a search's books, matching authors and narrators, aggregations, count, book-list links
 * and optional sort into one response.
 */
package com.jalvolin.domainmodels.search

import com.jalvolin.domainmodels.Book

data class SearchResultResponse(
    val count: Int,
    val aggregationList: List<Aggregation>,
    val books: List<Book>,
    val authors: List<SearchContributor>,
    val narrators: List<SearchContributor>,
    val links: BookListResponse.Links,
    val sort: Sort? = null,
)
