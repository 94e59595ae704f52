/*
 * Keeps Books in memory, keyed by id, in a ConcurrentHashMap, so threads can cache, remove and
 * read without extra locking. Caching a book whose id is already present replaces the old entry.
 */
package com.jalvolin.storage.books

import androidx.annotation.VisibleForTesting
import com.jalvolin.domain.datasource.local.MemoryBookLocalDataSource
import com.jalvolin.domainmodels.Book
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class MemoryStorageBookLocalDataSource : MemoryBookLocalDataSource {
  @VisibleForTesting
  internal val bookCache = ConcurrentHashMap<Int, Book>()

  override fun cacheBook(book: Book) {
    Timber.d("Adding book to cache id=${book.id}")
    bookCache[book.id] = book
  }

  override fun uncacheBook(bookId: Int) {
    Timber.d("Removing book from cache id=$bookId")

    bookCache.remove(bookId)
  }

  override fun getCachedBook(bookId: Int): Book? = bookCache[bookId]
  /**
   * Both getters return a copy, so later cache changes do not alter the returned collection.
   */
  override fun getAllCachedIds(): Set<Int> = bookCache.keys.toSet()
  override fun getAllCachedBooks(): List<Book> = bookCache.values.toList()
}
