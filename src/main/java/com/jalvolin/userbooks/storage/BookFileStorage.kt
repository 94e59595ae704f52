/*
 * Persists Book objects as Moshi JSON, one file per book named by its id inside a bookModels
 * folder under the base directory. Store, load and delete all resolve that same path, so a book is
 * found again by id.
 */
package com.jalvolin.userbooks.storage

import com.jalvolin.domainmodels.Book
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class BookFileStorage(baseDir: File, moshi: Moshi) : BookStorage {
    val bookModelDirectory = File(baseDir, "bookModels")
    val bookModelAdapter: JsonAdapter<Book> = moshi.adapter(Book::class.java)
    init {
        bookModelDirectory.mkdirs()
    }

    override suspend fun deleteBook(bookId: Int): Boolean {
        // Returns false when no file exists for that id.
        return File(bookModelDirectory, bookId.toString()).delete()
    }

    override suspend fun loadBook(bookId: Int): Book? {
        return try {
            // Missing or malformed files throw here and the catch turns them into null.
            File(bookModelDirectory, bookId.toString()).source().buffer().use { source ->
                bookModelAdapter.fromJson(source)
            }
        } catch (exception: Exception) {
            Timber.d("Failed to convert $bookId into a Book  " + exception.javaClass.name)
            null
        }
    }

    override suspend fun storeBook(book: Book) {
        // sink() truncates, so storing an id again replaces its file.
        File(bookModelDirectory, book.id.toString()).sink().buffer().use { sink ->
            bookModelAdapter.toJson(sink, book)
        }
    }
}
