package app.bookheader

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction

/**
 * Hands the book and its computed save action to the controller's openLinkOrUpdate.
 */
internal suspend fun saveBook(viewModel: BaseBookHeaderViewModel, book: Book, action: BookAction) {
    with(viewModel) {
        source.openLinkOrUpdate(book, action)
    }
}
