package app.valnerio

suspend fun refreshCoroutine(viewModel: SubscriptionViewModel) {

    viewModel.loadingState.emit(true)
    try {
        viewModel.userRepository.fetchAndStoreUser()
    } finally {
        viewModel.loadingState.emit(false)
    }

    // Emitted only after loading clears; a throwing fetch skips it.
    viewModel.eventFlow.emit(Unit)
}
