package app.book.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
import logging.Logger
import persistence.BookStorage
import com.jalvolin.domain.book.BookSanitizer

/**
 * Responsible for fetching and storing books. Books are looked up in the memory cache first and only
 * loaded from the file storage when they are not cached there; books loaded from the file storage are
 * cached in memory. Every returned book passes through the [BookSanitizer].
 */
class BookRepository(
    private val fileBookLocalDataSource: BookStorage,
    private val memoryBookLocalDataSource: MemoryStorageBookLocalDataSource,
    private val bookSanitizer: BookSanitizer
) {

    /**
     * The memory cache is checked first, and the file storage is read only on a miss. The
     * sanitizer runs on the way out in both cases, so the cache keeps the book exactly as it was
     * loaded or saved.
     */
    suspend fun getBookById(id: Int): Book? {
        return memoryBookLocalDataSource.getCachedBook(id)?.also {
            Logger.log("We got a cached book for id=$id")
        } ?: run {
            Logger.log("We got no cached book for id=$id, will call base storage")
            // Only a non-null book from the file storage is cached, so a missing id is looked up
            // in the file storage again on every call.
            val nonCachedBook = fileBookLocalDataSource.loadBook(bookId = id)?.run {
                memoryBookLocalDataSource.cacheBook(this)
                this
            }
            nonCachedBook
        }?.let {
            bookSanitizer.removeTakenDownEditions(it)
        }
    }

    suspend fun getBooksByIsbns(isbns: List<String>): List<Book?> {
        // A cached book counts as a hit when any one of its editions matches a requested ISBN.
        val cachedBooks = buildList {
            memoryBookLocalDataSource.getAllCachedBooks().forEach { book ->
                if (book.editions.any { isbns.contains(it.isbn) })
                    add(book)
            }
        }

        // Every ISBN covered by a cached book's editions is skipped. A duplicated ISBN that is not
        // cached appears twice here.
        val missingIsbns = buildList {
            val cachedIsbns = buildList {
                cachedBooks.forEach { addAll(it.editions) }
            }
            isbns.forEach { isbn ->
                if (!cachedIsbns.any { it.isbn == isbn }) {
                    add(isbn)
                }
            }
        }
        // The file storage is not called when everything was cached.
        val loadedBooks = missingIsbns.takeIf { it.isNotEmpty() }
            ?.let { fileBookLocalDataSource.loadBooksByIsbns(missingIsbns) }
            ?.onEach { book ->
                memoryBookLocalDataSource.cacheBook(book)
            }
        // Cached books come first and loaded books after, so the result does not follow the order
        // of isbns.
        val allBooks = (cachedBooks + loadedBooks.orEmpty())

        return allBooks.mapNotNull { book ->
            bookSanitizer.removeTakenDownEditions(book)
        }
    }

    /**
     * The memory cache is updated before the file storage, so the cache already holds the book
     * even if storing it fails.
     */
    suspend fun saveBook(book: Book) {
        memoryBookLocalDataSource.cacheBook(book)
        fileBookLocalDataSource.storeBook(book)
    }
}
