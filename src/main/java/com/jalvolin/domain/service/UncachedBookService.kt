/*
 * Declares a BookService that can also look up a book by an ISBN string.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book

interface UncachedBookService : BookService {
  suspend fun getBookByIsbn(isbn: String): FetchResult<Book>
}
