/*
 * Copies each LoadState from the source's loadedBooks flow into the view model.
 */
package app.bookdetail

suspend fun collectReviewsAction(viewModel: BookDetailsViewModel): Unit {
    viewModel.bookDetailsSource.loadedBooks.collect(BookStateEmitter(viewModel, 2))
}
