/*
 * Feeds every book from downloadBook into booksFromSeriesState, suspending until that flow
 * completes.
 */
package app.bookdetail

import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.emitAll

suspend fun downloadBook(viewModel: BookDetailsViewModel, book: Book): Unit {
    val bookFlow = viewModel.bookDetailsSource.downloadBook(book)
    viewModel.booksFromSeriesState.emitAll(bookFlow)
}
