package app.profile

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

internal suspend fun ProfileViewModel.fetchProfiles() {
    // On failure, items keeps its earlier value, so an earlier list stays usable by the picker.
    when (val result = profileFetcher.updateCurrentProfile()) {
        is FetchFailure -> {
            // The button flag is read from local storage only on the failure path.
            val shouldShowProfileSwitchButton =
                profileFetcher.profileLocalDataSource.shouldShowProfileSwitchButton()
            eventEmitter.emit(
                FetchProfilesFailed(
                    error = result.error,
                    shouldShowProfileSwitchButton = shouldShowProfileSwitchButton,
                ),
            )
        }
        is FetchSuccess -> {
            // Stored before emitting, so a picker request triggered by this event sees the new
            // list.
            items = result.profiles
            eventEmitter.emit(FetchProfilesSuccess(result.profiles))
        }
    }
}
