package com.jalvolin.storage.books

import androidx.annotation.VisibleForTesting
import com.jalvolin.domainmodels.Book
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class MemoryStorageBookLocalDataSource {
  @VisibleForTesting
  internal val bookCache = ConcurrentHashMap<Int, Book>()

  fun cacheBook(book: Book) {
    Timber.d("Adding book to cache id=${book.id}")
    // Replaces any earlier book with the same id.
    bookCache[book.id] = book
  }

  fun uncacheBook(bookId: Int) {
    Timber.d("Removing book from cache id=$bookId")

    bookCache.remove(bookId)
  }

  fun getCachedBook(bookId: Int) = bookCache[bookId]
  /**
   * Copies taken at call time, so later cache changes do not alter the returned collections.
   */
  fun getAllCachedIds() = bookCache.keys.toSet()
  fun getAllCachedBooks() = bookCache.values.toList()
}
