/*
 * Builds the coroutine body that saves a book: it reports a save_book event through onSort, then
 * asks the repository to save the book to My Books.
 */
package app.browse.ui

import app.analytics.JalvoLinAnalyticsEvent
import app.analytics.BookListCallbacks
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import kotlinx.coroutines.CoroutineScope

/**
 * The properties map is a LinkedHashMap, so book_id stays ahead of schema_version.
 */
internal fun saveBook(
    analytics: BookListCallbacks,
    book: DalroRelBook,
    viewModel: DalroRelViewModel,
): suspend CoroutineScope.() -> Unit = {
    val bookId = book.book.id
    val properties = LinkedHashMap<String, Any>()
    properties["book_id"] = bookId
    properties["schema_version"] = 1
    analytics.onSort(JalvoLinAnalyticsEvent("save_book", properties))
    viewModel.bookRepository.performBookAction(book.book, BookAction.SaveToMyBooks)
}
