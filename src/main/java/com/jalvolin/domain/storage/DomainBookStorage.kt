/*
 * Wraps another BookStorage and runs every loaded book through BookSanitizer before returning it.
 * Storing, deleting and cleaning are passed to the wrapped storage unchanged.
 */
package com.jalvolin.domain.storage

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domainmodels.Book

class DomainBookStorage(
  private val baseStorage: BookStorage,
  private val bookSanitizer: BookSanitizer
) : BookStorage {

  override suspend fun loadBook(id: Int): Book? {
    val storedBook = baseStorage.loadBook(id) ?: return null
    return bookSanitizer.sanitize(storedBook)
  }

  /**
   * Any book for which sanitize gives null is dropped, so the result can be shorter than the base
   * list.
   */
  override suspend fun loadBooksByIsbns(isbns: List<String>): List<Book> =
    baseStorage.loadBooksByIsbns(isbns).mapNotNull { bookSanitizer.sanitize(it) }

  override suspend fun storeBook(book: Book) = baseStorage.storeBook(book)

  override suspend fun cleanStorage(bookIds: List<Int>) = baseStorage.cleanStorage(bookIds)

  override suspend fun deleteBook(id: Int) = baseStorage.deleteBook(id)
}
