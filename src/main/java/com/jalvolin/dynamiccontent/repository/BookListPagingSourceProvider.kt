/*
 * Supplies a fresh book-list paging source on each call, wired to the repository's remote source
 * and content-filter storage for the given url and languages.
 */
package com.jalvolin.dynamiccontent.repository

import com.jalvolin.dynamiccontent.paging.BookListData
import com.jalvolin.dynamiccontent.paging.BookListPagingSource

class BookListPagingSourceProvider(
    private val repository: DynamicContentRepository,
    private val url: String?,
    private val selectedLanguages: ArrayList<String>,
) : () -> BookListPagingSource {

    override fun invoke(): BookListPagingSource {
        // A null url becomes an empty string, and both trailing callbacks do nothing.
        return BookListPagingSource(
            repository.bookListRemoteDataSource,
            BookListData(null, url.orEmpty()),
            selectedLanguages,
            repository.bookContentFilterStorage,
            {},
            {},
        )
    }
}
