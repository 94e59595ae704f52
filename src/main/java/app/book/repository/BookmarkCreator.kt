/*
 * Saves a new bookmark for a book, stamped with the current time, only when the store holds none
 * for the book's id.
 */
package app.book.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Book.Edition.Format
import com.jalvolin.domainmodels.user_books.Bookmark
import org.joda.time.DateTime

object BookmarkCreator {
    suspend fun createBookmark(
        userBooksRepository: BookmarkStore,
        book: Book,
        format: Format
    ) {
        val bookmark: Bookmark? = userBooksRepository.getBookmark(book.id)

        // An existing bookmark is kept as is, its format and creation time included.
        if (bookmark == null) {
            val newBookmark = Bookmark(
                bookId = book.id,
                createdAt = DateTime.now(),
                format = format
            )
            userBooksRepository.saveBookmark(newBookmark, book)
        }
    }

}
