/*
 * Emits the ContentComposables event on the view model's refreshTrigger flow.
 */
package app.home2

internal suspend fun sendContentComposablesEventCoroutine(viewModel: MyHomeViewModel) {
    viewModel.refreshTrigger.emit(ContentComposables)
}
