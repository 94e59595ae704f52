/*
 * Routes values from three flows by mode: client versions go to the version checker, account
 * events reset the UI or restart profile loading, and anything else rebuilds the offer and notice
 * sections.
 */
package app.home

import account.AccountEvent
import account.SignOutReason
import account.SignedIn
import account.SignedOut
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

// mode 0 collects client versions, 1 account events, any other value profile switches
class HomeStateCollector(
	val homeViewModel: MainViewModel,
	val mode: Int,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when (mode) {
			0 -> homeViewModel.versionChecker.onClientVersion(value as ClientVersion)
			1 -> {
				val event = value as AccountEvent
				when (event) {
					SignedIn -> {
						homeViewModel.resetUi()
						homeViewModel.profilesJob?.cancel()
						// Cancelling first keeps a single profile load running when SignedIn
						// arrives repeatedly.
						homeViewModel.profilesJob = homeViewModel.viewModelScope.launch {
							LoadProfilesJob(homeViewModel).run()
						}
					}
					is SignedOut -> when (event.reason) {
						// Other sign-out reasons leave the UI untouched.
						SignOutReason.FromUser -> homeViewModel.resetUi()
						else -> Unit
					}
				}
			}
			else -> reloadAfterProfileSwitch()
		}
	}

	suspend fun reloadAfterProfileSwitch() {
		Timber.d("collected profile switching, reloading ui")
		with(homeViewModel) {
			resetUi()

			// Stale items are dropped first, so only repositories that still report content get an
			// item.
			sections.items.removeIf { it is OfferItem || it is NoticeItem }
			if (offerRepository.hasOffer()) {
				sections.put(OfferItem(false))
			}
			if (noticeRepository.hasNotice()) {
				sections.put(NoticeItem(false))
			}
			updateState()
		}
	}
}
