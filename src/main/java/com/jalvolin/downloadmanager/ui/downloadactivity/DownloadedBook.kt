package com.jalvolin.downloadmanager.ui.downloadactivity

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile

class DownloadedBook(
  book: Book,
  downloadFile: DownloadFile,
) : Comparable<DownloadedBook> {
  val downloadFile: DownloadFile = downloadFile
  val book: Book = book

  // Ordered by title; books with the same title by descending file type.
  override fun compareTo(other: DownloadedBook): Int {
    // Case-sensitive, so "Z" sorts before "a".
    val compareTo = this.book.title.compareTo(other.book.title)
    return if (compareTo == 0) {
      // Higher ordinal first: ordinals 2 and 0 give 0 - 2 = -2, so this sorts first.
      other.downloadFile.type.ordinal - this.downloadFile.type.ordinal
    } else {
      compareTo
    }
  }

  /** The same file, whatever the book's details: selection matches rows this way. */
  fun equalByISBN(other: DownloadedBook): Boolean = downloadFile.isbn == other.downloadFile.isbn

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DownloadedBook) return false
    if (downloadFile != other.downloadFile) return false
    if (book != other.book) return false
    return true
  }

  /**
   * Uses both fields compared in equals, keeping hashing consistent.
   */
  override fun hashCode(): Int {
    val result = downloadFile.hashCode() * 31
    return book.hashCode() + result
  }

  override fun toString(): String {
    return "DownloadedBook(downloadFile=$downloadFile, book=$book)"
  }
}
