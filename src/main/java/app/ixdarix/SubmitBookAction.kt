/*
 * Reports a book action to the navigation source first, then emits it wrapped in a
 * LibraryContentContext on the session.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import download.LibraryContentContext

internal suspend fun submitBookAction(viewModel: ContextMenuViewModel, book: Book, action: BookAction) {
    val navigation = viewModel.navigationEvents
    navigation.source.onBookAction(action, book)
    navigation.session.emit(LibraryContentContext(action))
}
