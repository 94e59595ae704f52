/*
 * Emits OpenSettingsEvent on the view model's refreshTrigger flow, nothing more.
 */
package app.home2

internal suspend fun sendOpenSettingsEventCoroutine(viewModel: MyHomeViewModel) {
    viewModel.refreshTrigger.emit(OpenSettingsEvent)
}
