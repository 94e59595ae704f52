/*
 * Follows the profile source's state with collectLatest, so a newer emission cancels unfinished
 * handling, updating sections and statistics under the view model's mutex and calling resetUi only
 * after the lock is released.
 */
package app.home

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.sync.withLock

class CollectUiStateJob(val viewModel: MainViewModel) {

	suspend fun run() = viewModel.profileSource.state.collectLatest { (profile, stats) ->
		with(viewModel) {
			with(mutex) {
				withLock {
					if (profile?.code != sections.profileCode) {
						sections.profileCode = profile?.code
						sections.items.removeIf { it is OfferItem || it is NoticeItem }
						sections.put(OfferItem(true))
						sections.put(NoticeItem(true))
						updateState()
					}
					secondaryStatistics = stats?.secondaryStatistics
				}
			}
			resetUi()
		}
	}

}
