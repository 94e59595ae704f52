package app.home2

// Emits the offline event, or the list event when the list has entries, else the empty-list event.
internal suspend fun sendListEventCoroutine(viewModel: MyHomeViewModel, list: List<Any?>?) {
    val emit = viewModel.refreshTrigger
    if (viewModel.networkChangeDetector.onlineStateFlow.value) {
        // Null and empty lists both give PositionMapper; only a non-empty list is wrapped in
        // ImportedBook.
        if (!list.isNullOrEmpty()) {
            emit.emit(ImportedBook(list))
        } else {
            emit.emit(PositionMapper)
        }
    } else {
        emit.emit(OfflineEvent)
    }
}
