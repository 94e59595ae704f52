/*
 * Holds one page of book search results together with the navigation links, the filters currently
 * applied and the filter options offered. Page, Links and Filters are nested value holders grouped
 * under the response, and their defaults let callers omit sort links and empty filter categories.
 */
package com.jalvolin.domainmodels.search

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Link

/**
 * General response data for a list of books
 */
data class BookListResponse(
    val books: List<Book>,
    val links: Links,
    val count: Int,
    val activeFilters: Filters,
    val filterOptions: List<String>,
    val sort: Sort? = null,
    val page: Page? = null,
    val title: String? = null,
    val description: String? = null,
    val tagId: String? = null,
) {
    /**
     * The offset and limit values are plain Ints with no range check here.
     */
    data class Page(val offset: Int, val limit: Int)

    /**
     * Only self is required, while next, prev and sort default to null or an empty list.
     */
    data class Links(
        val self: Link,
        val next: Link? = null,
        val prev: Link? = null,
        val sort: List<Link> = emptyList(),
    )

    data class Filters(
        val languages: List<String> = emptyList(),
        val formats: List<String> = emptyList(),
        val audioDurations: List<String> = emptyList(),
        val ratings: List<String> = emptyList(),
        val contentTypeTags: List<String> = emptyList(),
        val others: List<String> = emptyList(),
    )
}
