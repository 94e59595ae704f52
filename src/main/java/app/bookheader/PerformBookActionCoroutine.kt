/*
 * Runs a book action through the controller's handler, then reports it as handled on the
 * controller's events flow.
 */
package app.bookheader

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import download.HandledBookAction
import com.jalvolin.domain.bookaction.BookActionHandler

internal suspend fun performBookAction(viewModel: BaseBookHeaderViewModel, book: Book, action: BookAction) {
    with(viewModel) {
        // The cast throws if the handler is not a BookActionHandler.
        with(source.bookActionHandler as BookActionHandler) {
            handleBookAction(action, book)
        }
        // Emitted only after handleBookAction returns, so an exception there skips the event.
        source.mutableEvents.emit(HandledBookAction(action))
    }
}
