/*
 * Stores each book with Moshi as a JSON file named by its id, in a bookModels directory under
 * baseDir. A load returns null on any read or parse failure and logs every failure except a
 * missing file. The ISBN lookup scans stored ids in ascending order and stops once the collected
 * books cover all requested ISBNs. Cleaning deletes each stored file whose id is not in the given
 * list.
 */
package com.jalvolin.domain.storage

import com.jalvolin.domainmodels.Book
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.io.FileNotFoundException
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class FileBookStorage(baseDir: File, moshi: Moshi) : BookStorage {

  private val bookModelDirectory: File = File(baseDir, "bookModels")
  private val bookModelAdapter: JsonAdapter<Book> = moshi.adapter(Book::class.java)

  init {
    bookModelDirectory.mkdirs()
  }

  override suspend fun loadBook(id: Int): Book? = try {
    File(bookModelDirectory, id.toString()).source().buffer().use(bookModelAdapter::fromJson)
  } catch (ex: Exception) {
    if (ex is FileNotFoundException == false) {
      Timber.w(ex, "Failed to convert $id into a Book ${ex.javaClass.name}")
    }
    null
  }

  override suspend fun loadBooksByIsbns(isbns: List<String>): List<Book> {
    // Every file name must parse as an Int, or toInt throws.
    val ids = bookModelDirectory.listFiles()?.map { it.name.toInt() }.orEmpty().sorted()

    val bookList = mutableListOf<Book>()

    for (id in ids) {
      val book = loadBook(id)

      if (book != null) {
        val editionHasOneOfTheIsbns = book.editions.any { it.isbn in isbns }

        if (editionHasOneOfTheIsbns) {
          bookList.add(book)
        }

        // This is rebuilt after each loaded book from every edition ISBN collected so far. For
        // example, if A and B are requested, book 3 holds A and book 7 holds B, the scan stops
        // after book 7.
        val matchedIsbns = bookList
          .fold<Book, MutableList<Book.Edition>>(mutableListOf()) { editions, book ->
            editions.addAll(book.editions)
            editions
          }
          .fold(mutableListOf<String>()) { result, edition ->
            result.add(edition.isbn)
            result
          }

        val ifAllIsbnsMatchedInTheBooks = matchedIsbns.containsAll(isbns)

        if (ifAllIsbnsMatchedInTheBooks) {
          break
        }
      }
    }

    return bookList
  }

  override suspend fun storeBook(book: Book) {
    File(bookModelDirectory, book.id.toString()).sink().buffer().use {
      bookModelAdapter.toJson(it, book)
    }
  }

  override suspend fun cleanStorage(bookIds: List<Int>) {
    // A null listing means the directory is missing or unreadable, and cleaning is skipped.
    val storedIds = bookModelDirectory.listFiles()?.map<File, Int> { it.name.toInt() } ?: return
    val storedButNotRequestedIds = storedIds.subtract(bookIds)

    storedButNotRequestedIds.forEach { deleteBook(it) }
  }

  override suspend fun deleteBook(id: Int) {
    File(bookModelDirectory, id.toString()).delete()
  }
}
