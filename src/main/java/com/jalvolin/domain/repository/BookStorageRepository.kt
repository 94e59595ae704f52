/*
 * Keeps books in two levels: an in-memory cache in front of file storage. Writes go to both
 * levels. Reads try memory first, and on a miss they load from files and fill the cache. Every
 * returned book passes through the sanitizer.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.datasource.local.FileBookLocalDataSource
import com.jalvolin.domain.datasource.local.MemoryBookLocalDataSource
import com.jalvolin.domainmodels.Book

import timber.log.Timber

class BookStorageRepository(
    val fileBookLocalDataSource: FileBookLocalDataSource,
    val memoryBookLocalDataSource: MemoryBookLocalDataSource,
    val bookSanitizer: BookSanitizer
) {
    suspend fun storeBook(book: Book) {
        memoryBookLocalDataSource.cacheBook(book)
        fileBookLocalDataSource.storeBook(book)
    }

    suspend fun loadBook(id: Int): Book? {
        var book = memoryBookLocalDataSource.getCachedBook(id)
        if (book != null) {
            Timber.v("We got a cached book for id=$id")
        } else {
            Timber.v("We got no cached book for id=$id, will call base storage")
            book = fileBookLocalDataSource.loadBook(id)
            if (book != null) {
                memoryBookLocalDataSource.cacheBook(book)
            }
        }
        // Cached and file-loaded books are sanitized alike, on every read.
        return book?.let { bookSanitizer.sanitize(it) }
    }

    /**
     * A cached book counts if any of its editions has a requested isbn, so one book can cover
     * several isbns.
     */
    suspend fun loadBooksByIsbns(isbns: List<String>): List<Book> {
        // try to fetch everything from memory
        val cachedBooks = memoryBookLocalDataSource.getAllCachedBooks()
            .filter { book -> book.editions.any { isbns.contains(it.isbn) } }

        // if we got all isbns we asked for return the cached books
        val cachedIsbns = cachedBooks.flatMap { it.editions }
        // Example: a request for isbns A and B, with only a book having edition A in memory, gives
        // false, so B is looked up in the file store.
        val allIsbnsCached = isbns.all { cachedIsbns.any { edition -> edition.isbn == it } }
        if (allIsbnsCached) {
            // On a full cache hit the file store is not touched.
            return cachedBooks.mapNotNull { bookSanitizer.sanitize(it) }
        }

        // find the ones which have not been cached and fetch them from the file system
        val missingIsbns = isbns.filter { !cachedIsbns.map { it.isbn }.contains(it) }
        val storedBooks = fileBookLocalDataSource.loadBooksByIsbns(ArrayList(missingIsbns))

        // cache them to memory
        storedBooks.forEach { memoryBookLocalDataSource.cacheBook(it) }

        // return everything
        val allBooks = (storedBooks + cachedBooks)
        // File-loaded books come before cached ones, not in the order of the requested isbns.
        return allBooks.mapNotNull { bookSanitizer.sanitize(it) }
    }
}
