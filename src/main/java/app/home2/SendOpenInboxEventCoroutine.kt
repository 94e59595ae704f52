/*
 * Emits OpenInboxEvent on the view model's refreshTrigger flow, nothing more.
 */
package app.home2

internal suspend fun sendOpenInboxEventCoroutine(viewModel: MyHomeViewModel) {
    viewModel.refreshTrigger.emit(OpenInboxEvent)
}
