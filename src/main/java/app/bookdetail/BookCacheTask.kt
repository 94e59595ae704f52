/*
 * Copies each value from the source's latestReviews flow into the view model.
 */
package app.bookdetail

suspend fun collectRatings(viewModel: BookDetailsViewModel): Unit {
    viewModel.bookDetailsSource.latestReviews.collect(BookStateEmitter(viewModel, 3))
}
