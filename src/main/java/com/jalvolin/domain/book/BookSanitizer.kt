/*
 * Checks a book and returns the book to use, or null to reject it.
 */
package com.jalvolin.domain.book

import com.jalvolin.domainmodels.Book

interface BookSanitizer {
    suspend fun sanitize(book: Book): Book?
}
