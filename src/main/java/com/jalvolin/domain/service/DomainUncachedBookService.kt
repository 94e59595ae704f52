/*
 * Decorates an UncachedBookService. Both lookups, by integer id and by ISBN, forward to the
 * wrapped service and pass its result through sanitizeResult with the BookSanitizer.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.book.sanitizeResult

class DomainUncachedBookService(private val baseService: UncachedBookService, private val bookSanitizer: BookSanitizer) :
    UncachedBookService {

    override suspend fun getBookResult(bookId: Int) =
        baseService.getBookResult(bookId).sanitizeResult(bookSanitizer)

    override suspend fun getBookByIsbn(isbn: String) =
        baseService.getBookByIsbn(isbn).sanitizeResult(bookSanitizer)
}
