/*
 * Declares the finished-books store: flows for all rows or for one book id, plus suspending
 * inserts and deletes by id or of every row.
 */
package com.jalvolin.userbooks.db

import kotlinx.coroutines.flow.Flow

abstract class FinishedBookDao {

    abstract fun allFinishedBooksFlow(): Flow<List<FinishedBook>>

    abstract fun finishedBookFlow(bookId: Int): Flow<FinishedBook?>

    abstract suspend fun insertFinishedBooks(finishedBooks: List<FinishedBook>)

    abstract suspend fun insertFinishedBook(finishedBook: FinishedBook)

    abstract suspend fun deleteFinishedBook(bookId: Int)

    abstract suspend fun deleteAllFinishedBooks()
}
