/*
 * Fetches profiles, logs fetch errors, and adds a profiles section only when more than one profile
 * exists, then adds offer and notice sections regardless before updateState.
 */
package app.home

import fetch.FetchError
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

class LoadProfilesJob(val viewModel: MainViewModel) {

	suspend fun run() {
		when (val it = viewModel.profilesRepository.fetchProfiles()) {
			is FetchError -> Timber.e(it.error, "Failed fetching profiles")
			is FetchSuccess -> if (it.data.size > 1) {
				viewModel.sections.put(ProfilesItem(it.data, false))
			}
		}

		with(viewModel) {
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
