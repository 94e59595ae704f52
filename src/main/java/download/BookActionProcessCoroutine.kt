/*
 * Passes one action and book to dispatchBookAction inside the controller's runAction call.
 */
package download

import app.cast2.CastBookController
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction

suspend fun CastBookController.processBookAction(bookAction: BookAction, book: Book) {
    runAction { dispatchBookAction(bookAction, book) }
}
