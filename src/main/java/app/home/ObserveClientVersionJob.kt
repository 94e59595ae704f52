/*
 * Collects client versions into a HomeStateCollector in mode 0 until cancelled.
 */
package app.home

class ObserveClientVersionJob(
	val viewModel: MainViewModel
) {

	suspend fun run() = viewModel.versionRepository.clientVersions().collect(HomeStateCollector(viewModel, 0))

}
