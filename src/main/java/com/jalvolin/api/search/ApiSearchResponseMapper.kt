/*
 * Turns a parsed search API response into the domain SearchResultResponse by copying each part
 * field by field into new domain objects. Aggregations keep their order and each bucket is copied
 * with its links. Books go through BookLiteMapper, and authors and narrators become
 * SearchContributor values. Links and sort are rebuilt as domain types, and a null sort or null
 * bucket links stays null.
 */
package com.jalvolin.api.search

import com.jalvolin.api.book.lite.BookLiteMapper
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.search.Aggregation
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Bucket
import com.jalvolin.domainmodels.search.BucketLinks
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.search.SearchResultResponse
import com.jalvolin.domainmodels.search.Sort

fun ApiSearchResponse.toSearchResultResponse(): SearchResultResponse {

    // A bucket with no links gets links = null, not an empty BucketLinks, so consumers must handle
    // the null.
    val aggregations = this.aggregations.map { apiAggregation ->
        Aggregation(
            displayName = apiAggregation.displayName,
            key = apiAggregation.key,
            buckets = apiAggregation.buckets.map { apiBucket ->
                Bucket(
                    count = apiBucket.count,
                    displayName = apiBucket.displayName,
                    value = apiBucket.value,
                    isSelected = apiBucket.isSelected,
                    links = apiBucket.links?.let { apiLink ->
                        BucketLinks(
                            booksLink = apiLink.booksLink,
                            contributorLink = apiLink.contributorLink
                        )
                    }
                )
            }
        )
    }

    val embedded = this.embedded

    // Each book is converted by BookLiteMapper.toBook, so book fields come out exactly as that
    // mapper produces them.
    val books: List<Book> = embedded.books.map { apiBook ->
        BookLiteMapper.toBook(apiBook)
    }

    // Authors and narrators share the same mapping, so a change to SearchContributor's fields
    // needs both blocks updated.
    val authors = embedded.authors.map { apiContributor ->
        SearchContributor(
            id = apiContributor.id,
            displayName = apiContributor.displayName
        )
    }

    val narrators = embedded.narrators.map { apiContributor ->
        SearchContributor(
            id = apiContributor.id,
            displayName = apiContributor.displayName
        )
    }

    val links = BookListResponse.Links(
        self = this.links.self,
        next = this.links.next,
        prev = this.links.prev,
        sort = this.links.sort
    )

    // A response without sort information yields sort = null rather than a default Sort.
    val sort = this.sort?.let { apiSort ->
        Sort(sortBy = apiSort.sortBy, sortOrder = apiSort.sortOrder)
    }

    return SearchResultResponse(
        count = this.count,
        aggregations = aggregations,
        books = books,
        authors = authors,
        narrators = narrators,
        links = links,
        sort = sort
    )
}
