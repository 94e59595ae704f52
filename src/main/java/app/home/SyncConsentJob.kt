/*
 * Delegates to the view model's accountSync, returning whatever sync returns.
 */
package app.home

class SyncConsentJob(val viewModel: MainViewModel) {

	suspend fun run() = viewModel.accountSync.sync()

}
