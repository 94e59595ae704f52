package com.jalvolin.android.homefragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.repository.UserBooksRepository
import events.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The My Home buttons (switch profile, downloads, history, following), built by the Hilt graph
 * (ViewModelCImpl id 34) with these arguments in this order. Each button's tap becomes a
 * [NavigationEvent] for the fragment.
 */
class MyHomeButtonsViewModel(
    private val authInteractor: AuthInteractor,
    private val profileRepository: ProfileRepository,
    downloadManager: DownloadManager,
    userBooksRepository: UserBooksRepository,
    private val networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    enum class ErrorState {
        DOWNLOAD_FAILED,
        STORAGE_LIMIT_EXCEEDED,
        NO_ERROR,
    }

    private val navigationEvents = EventChannel<NavigationEvent>()

    /**
     * One event for each button tap that leads somewhere else.
     */
    val navigationEventFlow: Flow<NavigationEvent> = navigationEvents.events()

    private val shouldShowProfileButton =
        MutableStateFlow(profileRepository.profileStorage.getHasMultipleProfiles())

    /**
     * The switch-profile button shows only for an account with more than one profile.
     */
    val shouldShowProfileButtonStateFlow: StateFlow<Boolean> = shouldShowProfileButton.asStateFlow()

    private val currentProfile = MutableStateFlow(profileRepository.profileStorage.getCurrentProfile())
    val currentProfileStateFlow: StateFlow<Profile?> = currentProfile.asStateFlow()

    private val switchProfileState = MutableStateFlow<SwitchProfileState>(SwitchProfileState.Success)

    /**
     * Loading while the profiles for the picker are fetched or a switch runs, then Success or
     * Failure.
     */
    val switchProfileStateFlow: StateFlow<SwitchProfileState> = switchProfileState.asStateFlow()

    /**
     * A file that failed for lack of space outranks other failures, since retrying can't help it.
     */
    val downloadErrorStateFlow: StateFlow<ErrorState> =
        downloadManager.failedDownloads.asFlow()
            .map { files ->
                when {
                    files.any { it.error == DownloadError.OutOfSpace } -> ErrorState.STORAGE_LIMIT_EXCEEDED
                    files.isNotEmpty() -> ErrorState.DOWNLOAD_FAILED
                    else -> ErrorState.NO_ERROR
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ErrorState.NO_ERROR)

    val downloadCountStateFlow: StateFlow<Int> =
        downloadManager.completedDownloads.asFlow()
            .map { it.size }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val historyCountStateFlow: StateFlow<Int> =
        userBooksRepository.allFinishedBooksFlow()
            .map { it.size }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val followingCountStateFlow: StateFlow<Int> =
        userBooksRepository.followsFlow()
            .map { (it as? List<*>)?.size ?: 0 }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    init {
        // A switch made elsewhere (the profile picker) changes the stored current profile.
        viewModelScope.launch {
            authInteractor.profileSwitchedFlow.collect { updateProfileState() }
        }
    }

    private fun updateProfileState() {
        shouldShowProfileButton.value = profileRepository.profileStorage.getHasMultipleProfiles()
        currentProfile.value = profileRepository.profileStorage.getCurrentProfile()
    }

    /**
     * Offline, only an error is shown. Online, the profiles are fetched (and stored) and offered in
     * the picker; a failed fetch shows the switch error.
     */
    fun showSwitchProfile() {
        viewModelScope.launch {
            if (!networkChangeDetector.isOnline.value) {
                navigationEvents.send(NavigationEvent.ShowOfflineError)
                return@launch
            }
            switchProfileState.value = SwitchProfileState.Loading
            when (val result = profileRepository.fetchAndSaveProfile()) {
                is FetchSuccess -> {
                    switchProfileState.value = SwitchProfileState.Success
                    updateProfileState()
                    navigationEvents.send(NavigationEvent.ShowProfileDialog(result.value))
                }
                is FetchFailure -> {
                    switchProfileState.value = SwitchProfileState.Failure
                    navigationEvents.send(NavigationEvent.ShowProfileSwitchError)
                }
            }
        }
    }

    /**
     * Switches to the profile picked in the picker; the current profile follows through
     * profileSwitchedFlow. A failed switch shows the switch error.
     */
    fun switchProfile(profile: Profile) {
        viewModelScope.launch {
            switchProfileState.value = SwitchProfileState.Loading
            when (authInteractor.switchProfile(profile.id)) {
                is FetchSuccess -> switchProfileState.value = SwitchProfileState.Success
                is FetchFailure -> {
                    switchProfileState.value = SwitchProfileState.Failure
                    navigationEvents.send(NavigationEvent.ShowProfileSwitchError)
                }
            }
        }
    }

    fun showDownloads() {
        viewModelScope.launch { navigationEvents.send(NavigationEvent.NavigateToDownloads) }
    }

    fun showHistory() {
        viewModelScope.launch { navigationEvents.send(NavigationEvent.NavigateToHistory) }
    }

    fun showFollowing() {
        viewModelScope.launch { navigationEvents.send(NavigationEvent.NavigateToFollowing) }
    }
}
