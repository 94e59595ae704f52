/*
 * Delegates to the view model's userDataReloader, returning whatever reload returns.
 */
package app.home

class ReloadUserDataJob(val viewModel: MainViewModel) {

	suspend fun run() = viewModel.userDataReloader.reload()

}
