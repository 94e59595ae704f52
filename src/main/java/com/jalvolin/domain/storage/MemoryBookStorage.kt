/*
 * Wraps another BookStorage with an in-memory map keyed by book id. Stores, deletions and cleans
 * update the map first and then pass through to the base storage. Loads are answered from the map
 * when they can be, and fall back to the base storage otherwise, caching what it returns.
 */
package com.jalvolin.domain.storage

import com.jalvolin.domainmodels.Book
import timber.log.Timber

class MemoryBookStorage(val baseStorage: BookStorage) : BookStorage {
    private val bookCache = mutableMapOf<Int, Book>()

    override suspend fun storeBook(book: Book) {
        cacheBook(book)
        baseStorage.storeBook(book)
    }

    override suspend fun loadBook(bookId: Int): Book? {
        // A null from the base storage is not cached, so an unknown id reaches the base storage on
        // every call.
        bookCache[bookId]?.let {
            Timber.v("We got a cached book for id=$bookId")
            return it
        }

        Timber.v("We got no cached book for id=$bookId, will call base storage")
        val book = baseStorage.loadBook(bookId)
        book?.let {
            cacheBook(book)
        }
        return book
    }

    // Serves cached books whose editions match; only ISBNs missing from those editions go to the base storage.
    override suspend fun loadBooksByIsbns(isbns: List<String>): List<Book> {
        val books = bookCache.values.toList()
            .filter { it.editions.any { it.isbn in isbns } }
        val editions = books.flatMap { it.editions }

        // Example: with isbns [A, B] and one cached book whose editions hold only A, just [B] is
        // asked of the base storage. The result is that cached book plus whatever the base storage
        // returns.
        return if (isbns.all { isbn -> editions.any { it.isbn == isbn } }) {
            books
        } else {
            val knownIsbns = editions.map { it.isbn }
            val filteredUnknownIsbns = isbns.filter { it !in knownIsbns }
            val additionalBooks = baseStorage.loadBooksByIsbns(filteredUnknownIsbns)
            additionalBooks.forEach { cacheBook(it) }
            books + additionalBooks
        }
    }

    override suspend fun cleanStorage(idsToKeep: List<Int>) {
        // `minus` builds a new set before anything is removed, so the map is not changed while its
        // keys are iterated.
        bookCache.keys.minus(idsToKeep).forEach(::uncacheBook)
        baseStorage.cleanStorage(idsToKeep)
    }

    override suspend fun deleteBook(bookId: Int) {
        uncacheBook(bookId)
        baseStorage.deleteBook(bookId)
    }

    internal fun cacheBook(book: Book) {
        Timber.v("Adding book to cache id=${book.id}")
        bookCache[book.id] = book
    }

    internal fun uncacheBook(bookId: Int) {
        Timber.v("Removing book from cache id=$bookId")
        bookCache.remove(bookId)
    }
}
