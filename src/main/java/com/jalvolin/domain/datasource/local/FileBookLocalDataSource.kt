/*
 * Declares suspending file storage of Book objects by integer id, with a load by ISBN list and a
 * cleanup given ids to keep.
 */
package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.Book

interface FileBookLocalDataSource {

    suspend fun loadBook(bookId: Int): Book?

    suspend fun storeBook(book: Book)

    suspend fun deleteBook(bookId: Int)

    suspend fun loadBooksByIsbns(isbns: List<String>): List<Book>

    suspend fun cleanStorage(idsToKeep: Set<Int>)
}
