/*
 * Converts the parsed API response into the domain BookListResponse. Each ApiBookLite is mapped
 * with toBook, and links, count, filter options and title are copied as they are. Filter, sort and
 * page are rebuilt as domain types. Sort and page stay null when absent, and filter is always
 * present because of its default.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Sort

@Suppress("LongMethod")
internal fun ApiBookListResponse.toBookListResponse() =
    BookListResponse(
        books = embedded.books.map { it.toBook() },
        links =
            BookListResponse.Links(
                self = links.self,
                next = links.next,
                prev = links.prev,
                sort = links.sort,
            ),
        count = count,
        activeFilters =
            BookListResponse.Filters(
                languages = filter.languages,
                formats = filter.formats,
            ),
        filterOptions = filterOptions,
        sort =
            sort?.let {
                // This Sort is the domain search type imported above, not
                // ApiBookListResponse.Sort.
                Sort(
                    sortBy = it.sortBy,
                    sortOrder = it.sortOrder,
                )
            },
        page =
            page?.let {
                BookListResponse.Page(
                    offset = it.offset,
                    limit = it.limit,
                )
            },
        title = title,
    )
