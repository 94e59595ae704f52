/*
 * Feeds profile switches into a HomeStateCollector in mode 2, which reloads sections.
 */
package app.home

class ObserveSecondaryFlagJob(val viewModel: MainViewModel) {

	suspend fun run() = viewModel.session.profileSwitches.collect(HomeStateCollector(viewModel, 2))

}
