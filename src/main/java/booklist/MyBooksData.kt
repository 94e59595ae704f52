/*
 * A snapshot of saved books, bookmarks, loaded books and the chosen sort option.
 */
package booklist

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.booklist.BookListSortOption
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook

data class MyBooksData(
    val savedBooks: List<SavedBook>,
    val bookmarks: List<Bookmark>,
    val books: List<Book>,
    val sortOption: BookListSortOption,
) {
    /**
     * Saved ids come first, then bookmark ids. distinct keeps each id at its first position, so
     * [3,5] and [5,7] give [3,5,7].
     */
    fun getBookIds(): List<Int> {
        return savedBooks.map { it.bookId }.plus(bookmarks.map { it.bookId }).distinct()
    }
}
