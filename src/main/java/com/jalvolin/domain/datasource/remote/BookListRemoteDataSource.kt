/*
 * Declares a suspending fetch of a BookListResponse from a URL, with optional tags and excluded
 * ISBNs.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.search.BookListResponse

interface BookListRemoteDataSource {

    suspend fun fetchBookList(url: String, tags: List<String>?, excludeIsbns: List<String>?, includeMedia: Boolean): FetchResult<BookListResponse>
}
