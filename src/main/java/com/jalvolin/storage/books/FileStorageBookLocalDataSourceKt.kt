@file:JvmName("FileStorageBookLocalDataSourceKt")

package com.jalvolin.storage.books

import com.jalvolin.domainmodels.Book
import java.io.FileNotFoundException

// A missing file only means the book is not stored, so it is not worth logging.
internal val Exception.shouldLogException: Boolean
  get() = this !is FileNotFoundException

/**
 * True for an empty receiver. Editions are flattened again for each ISBN checked.
 */
internal fun List<String>.hasAllIsbnsIn(books: List<Book>): Boolean = this.all { isbn ->
  books.flatMap { it.editions }.any { it.isbn == isbn }
}
