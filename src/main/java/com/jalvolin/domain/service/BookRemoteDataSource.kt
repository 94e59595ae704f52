/*
 * Loads a Book either by ISBN or by numeric id, with two separate id lookups, and returns each
 * result as a FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book

interface BookRemoteDataSource {
    suspend fun getBookByIsbn(isbn: String): FetchResult<Book>
    suspend fun getBookResult(bookId: Int): FetchResult<Book>
    suspend fun getBookResultNoCache(bookId: Int): FetchResult<Book>
}
