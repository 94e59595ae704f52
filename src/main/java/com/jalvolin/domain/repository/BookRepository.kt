/*
 * Declares suspend lookups of a book by id, by isbn, or from the network with a bulk-load flag.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book

interface BookRepository {
    suspend fun getBookById(id: Int): FetchResult<Book>
    suspend fun getBookFromNetworkById(id: Int, isBulkLoad: Boolean): FetchResult<Book>
    suspend fun getBookByIsbn(isbn: String): FetchResult<Book>
}
