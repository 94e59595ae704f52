/*
 * Emits OpenProfilesEvent on the view model's refreshTrigger flow, nothing more.
 */
package app.home2

internal suspend fun sendOpenProfilesEventCoroutine(viewModel: MyHomeViewModel) {
    viewModel.refreshTrigger.emit(OpenProfilesEvent)
}
