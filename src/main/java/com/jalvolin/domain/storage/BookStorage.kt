/*
 * Declares suspending book storage keyed by integer id, with loading, storing, deleting, ISBN
 * lookup and cleaning.
 */
package com.jalvolin.domain.storage

import com.jalvolin.domainmodels.Book

interface BookStorage {

  suspend fun cleanStorage(bookIds: List<Int>)

  suspend fun deleteBook(id: Int)

  suspend fun loadBook(id: Int): Book?

  suspend fun loadBooksByIsbns(isbns: List<String>): List<Book>

  suspend fun storeBook(book: Book)
}
