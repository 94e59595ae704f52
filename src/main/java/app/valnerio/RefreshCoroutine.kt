package app.valnerio

suspend fun refreshCoroutine(viewModel: SubscriptionViewModel) {

    viewModel.loadingState.emit(true)
    viewModel.userRepository.fetchAndStoreUser()
    viewModel.loadingState.emit(false)

    // Emitted only after loading clears; a throwing fetch skips both.
    viewModel.eventFlow.emit(Unit)
}
