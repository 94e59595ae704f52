/*
 * Holds a bookmark with its book and, when invoked, passes both to the repository's saveBookmark
 * in one suspending call.
 */
package userbooks

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark
import kotlinx.coroutines.CoroutineScope

class SaveBookmarkAction(
    private val repository: UserBooksRepository,
    private val bookmark: Bookmark,
    private val book: Book
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.saveBookmark(bookmark, book)
    }
}
