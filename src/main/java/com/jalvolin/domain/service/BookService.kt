/*
 * Declares a suspending fetch of one Book by integer id.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book

interface BookService {
    suspend fun getBookResult(bookId: Int): FetchResult<Book>
}
