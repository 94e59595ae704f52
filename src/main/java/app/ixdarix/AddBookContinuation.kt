/*
 * Forwards the given book to the view model's navigation events through addBook.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book

internal suspend fun addBook(viewModel: ContextMenuViewModel, book: Book) {
    viewModel.navigationEvents.addBook(book)
}
