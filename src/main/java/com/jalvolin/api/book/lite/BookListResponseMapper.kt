/*
 * Maps the API book-list response onto the domain BookListResponse, converting each lite book
 * through toBook and copying links, filters and paging fields one by one.
 */
package com.jalvolin.api.book.lite

import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Sort

fun ApiBookListResponse.toBookListResponse(): BookListResponse {
    // Sort and page stay null when the response lacks them; filterOptions, title, description and
    // tagId pass through unchanged.
    return BookListResponse(
        books = embedded.books.map { bookLite -> bookLite.toBook() },
        links = BookListResponse.Links(
            links.self,
            links.next,
            links.prev,
            links.sort
        ),
        count = count,
        filters = BookListResponse.Filters(
            languages = filter.languages,
            formats = filter.formats,
            audioDurations = filter.audioDurations,
            ratings = filter.ratings,
            contentTypeTags = filter.contentTypeTags,
            others = filter.others
        ),
        filterOptions = filterOptions,
        sort = sort?.let { Sort(it.sortBy, it.sortOrder) },
        page = page?.let { BookListResponse.Page(it.offset, it.limit) },
        title = title,
        description = description,
        tagId = tagId
    )
}
