/*
 * Emits OpenHistoryEvent on the view model's refreshTrigger flow, nothing more.
 */
package app.home2

internal suspend fun sendOpenHistoryEventCoroutine(viewModel: MyHomeViewModel) {
    viewModel.refreshTrigger.emit(OpenHistoryEvent)
}
