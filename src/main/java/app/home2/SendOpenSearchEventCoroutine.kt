/*
 * Emits OpenSearchEvent on the view model's refreshTrigger flow, nothing more.
 */
package app.home2

internal suspend fun sendOpenSearchEventCoroutine(viewModel: MyHomeViewModel) {
    viewModel.refreshTrigger.emit(OpenSearchEvent)
}
