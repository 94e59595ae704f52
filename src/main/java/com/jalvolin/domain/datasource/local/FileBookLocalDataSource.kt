package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.Book

/**
 * storeBook and deleteBook return Unit?, so callers may get null back from either.
 */
interface FileBookLocalDataSource {

    fun loadBook(bookId: Int): Book?

    fun storeBook(book: Book): Unit?

    fun deleteBook(bookId: Int): Unit?

    suspend fun loadBooksByIsbns(isbns: ArrayList<String>): List<Book>

    suspend fun cleanStorage(bookIds: Set<Int>)
}
