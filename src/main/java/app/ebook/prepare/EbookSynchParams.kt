/*
 * Bundles a book with its ISBN, file path and optional bookmark for an e-book synch, and prints
 * all four fields in toString.
 */
package app.ebook.prepare

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark

data class EbookSynchParams(val book: Book, val isbn: String, val filePath: String, val bookmark: Bookmark?) {

  override fun toString(): String =
    "EbookSynch(book=$book, isbn=$isbn, filePath=$filePath, bookmark=$bookmark)"
}
