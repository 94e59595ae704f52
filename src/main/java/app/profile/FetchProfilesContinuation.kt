/*
 * Fetches and saves profiles through the repository and turns the outcome into a ProfilesEvent,
 * caching the list on success.
 */
package app.profile

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Profile

internal suspend fun ProfileViewModel.fetchProfiles() {
    when (val result = profileRepository.fetchAndSaveProfile()) {
        is FetchFailure<List<Profile>> -> {
            // A failure still reports the stored multiple-profiles flag, so the switch button can
            // be offered without a fresh list.
            val shouldShowProfileSwitchButton =
                profileRepository.profileStorage.getHasMultipleProfiles()
            eventEmitter.emit(
                FetchProfilesFailed(
                    error = result.throwable,
                    shouldShowProfileSwitchButton = shouldShowProfileSwitchButton,
                ),
            )
        }
        is FetchSuccess<List<Profile>> -> {
            // This cached list is what showProfilePicker later offers.
            items = result.value
            eventEmitter.emit(FetchProfilesSuccess(result.value))
        }
    }
}
