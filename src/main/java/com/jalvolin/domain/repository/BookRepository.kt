package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book

import kotlin.coroutines.Continuation

interface BookRepository {
    suspend fun getBookById(id: Int): FetchResult<Book>
    /**
     * Takes an explicit Continuation and returns untyped Any? instead of being suspend.
     */
    fun getBookFromNetworkById(id: Int, continuation: Continuation<*>, isBulkLoad: Boolean): Any?
    suspend fun getBookByIsbn(isbn: String): FetchResult<Book>
}
