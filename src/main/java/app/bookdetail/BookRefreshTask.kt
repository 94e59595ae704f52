/*
 * Turns each Book from the source's ready flow into the view model's detail sections.
 */
package app.bookdetail

suspend fun refreshBook(viewModel: BookDetailsViewModel): Unit {
    viewModel.bookDetailsSource.ready.collect(BookStateEmitter(viewModel, 1))
}
