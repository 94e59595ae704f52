/*
 * Declares a suspending fetch of a Book list from a list URL.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book

interface BookListService {
    suspend fun getBookList(listUrl: String): FetchResult<out List<Book>>
}
