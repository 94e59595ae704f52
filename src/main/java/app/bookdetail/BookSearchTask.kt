/*
 * Feeds search results into booksFromSeriesState, suspending until the search flow completes.
 */
package app.bookdetail

import kotlinx.coroutines.flow.emitAll

suspend fun searchBooks(viewModel: BookDetailsViewModel, limit: Int, refresh: Boolean): Unit {
    val bookFlow = viewModel.bookDetailsSource.searchBooks(limit, refresh)
    viewModel.booksFromSeriesState.emitAll(bookFlow)
}
