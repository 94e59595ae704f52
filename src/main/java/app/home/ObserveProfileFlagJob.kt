/*
 * Feeds account events into a HomeStateCollector in mode 1 until cancelled.
 */
package app.home

class ObserveProfileFlagJob(val viewModel: MainViewModel) {

	suspend fun run() = viewModel.session.accountEvents.collect(HomeStateCollector(viewModel, 1))

}
