/*
 * Sends a book action down one of two paths: if deleteIsbnsForAction returns true, the session
 * gets a removal confirmation; otherwise the source handles the action and the session gets a
 * handled event.
 */
package download

import app.cast2.CastBookController
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction

 suspend fun CastBookController.dispatchBookAction(bookAction: BookAction, book: Book) {
    if (source.deleteIsbnsForAction(book, bookAction)) {
        session.emit(RemoveDownloadConfirmation(bookAction, book))
    } else {
        source.handleBookAction(bookAction, book)
        session.emit(HandledBookAction(bookAction))
    }
}
