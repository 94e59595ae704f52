/*
 * Decorates a BookService so that each fetched result goes through sanitizeResult with the
 * injected BookSanitizer before reaching the caller.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.book.sanitizeResult
import com.jalvolin.domainmodels.Book

class DomainBookService(private val baseService: BookService, private val bookSanitizer: BookSanitizer) :
    BookService {
    override suspend fun getBookResult(bookId: Int): FetchResult<Book> =
        baseService.getBookResult(bookId).sanitizeResult(bookSanitizer)
}
