/*
 * Persists each Book as a JSON file named by its id inside a bookModels directory under the given
 * base, converting through BookEntity with a Moshi adapter. The store, load, clean and delete
 * methods run their disk work on the IO dispatcher. loadBook returns null for any read or parse
 * failure and logs every failure except a missing file. cleanStorage and loadBooksByIsbns parse
 * every file name as an Int, so the directory must hold only files named by book id.
 */
package com.jalvolin.storage.books

import androidx.annotation.VisibleForTesting
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import android.util.Log
import com.jalvolin.domain.datasource.local.FileBookLocalDataSource
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic
import com.squareup.moshi.Moshi
import okio.buffer
import okio.sink
import okio.source
import java.io.File

class FileStorageBookLocalDataSource(baseDir: File, moshi: Moshi) : FileBookLocalDataSource {
  @VisibleForTesting
  internal val bookModelAdapter = moshi.adapter(BookEntity::class.java)

  @VisibleForTesting
  internal val bookModelDirectory = File(baseDir, BOOK_MODEL_DIR)

  /**
   * mkdirs also creates missing parent directories, and its result is ignored, so a failure here
   * only shows later when writing a book fails.
   */
  init {
    bookModelDirectory.mkdirs()
  }

  override suspend fun storeBook(book: Book) {
    withContext(Dispatchers.IO) {
      // The file is overwritten rather than appended to, so storing the same id twice keeps only
      // the latest copy.
      File(bookModelDirectory, "${book.id}").sink().buffer().use { sink ->
        bookModelAdapter.toJson(sink, book.toBookEntity())
      }
    }
  }

  override suspend fun loadBook(bookId: Int): Book? =
    withContext(Dispatchers.IO) {
      try {
        File(bookModelDirectory, "$bookId").source().buffer().use { bookJson ->
          bookModelAdapter.fromJson(bookJson)
        }?.toBook()
      } catch (t: Exception) {
        if (t.shouldLogException) {
          Timber.e(t, "Failed to convert $bookId into a Book ${t.javaClass.name}")
          Timber.newRelic(
            Log.WARN,
            "Failed to convert book json",
            t,
            NewRelicLog(mapOf("bookId" to bookId)),
          )
        }

        // A book that cannot be read or parsed is treated the same as one never stored.
        null
      }
    }

  override suspend fun cleanStorage(idsToKeep: Set<Int>) =
    withContext(Dispatchers.IO) {
      // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
      val fileList = bookModelDirectory.listFiles() ?: return@withContext

      // Example: files 1, 2 and 5 with idsToKeep {2} delete books 1 and 5. A file name that is not
      // a number makes toInt throw.
      fileList.map { it.name.toInt() }
        .subtract(idsToKeep)
        .forEach { bookId ->
          deleteBook(bookId)
        }
    }

  override suspend fun deleteBook(bookId: Int) {
    withContext(Dispatchers.IO) {
      File(bookModelDirectory, bookId.toString()).delete()
    }
  }

  /**
   * Unlike the other methods, this check runs on the caller's dispatcher.
   */
  suspend fun isBookStored(bookId: Int): Boolean =
    File(bookModelDirectory, bookId.toString()).exists()

  override suspend fun loadBooksByIsbns(isbns: List<String>): List<Book> =
    withContext(Dispatchers.IO) {
      val books = mutableListOf<Book>()
      // Ids are scanned in ascending numeric order, so matching books come back sorted by id.
      val allIds = bookModelDirectory.listFiles()?.map { it.name.toInt() }?.sorted() ?: return@withContext emptyList()
      for (id in allIds) {
        val book = loadBook(id)

        if (book != null) {
          // A book is added once, even when several of its editions match.
          if (book.editions.any { isbns.contains(it.isbn) }) {
            books.add(book)
          }

          // Scanning stops once every requested ISBN is covered. With an empty isbns list it stops
          // after the first readable book, and the result is empty.
          if (isbns.hasAllIsbnsIn(books)) break
        }
      }
      books
    }

  private companion object {
    private const val BOOK_MODEL_DIR = "bookModels"
  }
}
