package app.bookdetail

// Never returns: the shared flow keeps collecting until the coroutine is cancelled.
suspend fun retryOnError(viewModel: BookDetailsViewModel): Unit {
    val networkChanges = viewModel.networkChangeDetector.networkChanges
    // Each network change retries the load only when the screen is in an error state.
    networkChanges.collect(BookStateEmitter(viewModel, 4))
}
