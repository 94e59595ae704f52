package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.LoginEvent
import com.jalvolin.android.domain.market.Market
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Profile
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class ProfileViewModel(
    internal val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
    private val loginStorage: LoginStorage,
    internal val authInteractor: AuthInteractor,
    private val marketStorage: MarketStorage,
    internal val userBookmarkDao: UserBookmarksDao,
    internal val networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    /** Profile events (fetched, failed, picker, switch disabled); no replay. */
    internal val eventEmitter = MutableSharedFlow<ProfilesEvent>()
    val eventsFlow = eventEmitter.asSharedFlow()

    /** Navigation the fragment carries out; no replay. */
    internal val effectEmitter = MutableSharedFlow<ProfileNavigationAction>()
    val effectsFlow = effectEmitter.asSharedFlow()

    /** The profiles of the last successful fetch, for the picker. */
    var items: List<Profile>? = null

    private var syncJob: Job? = null

    val networkState: StateFlow<Boolean> = networkChangeDetector.isOnline

    /**
     * Runs after the properties above are set, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        restartSync()
        // A login or a profile switch made elsewhere (the login dialog, the picker) fetches the
        // user and the profiles again.
        viewModelScope.launch {
            merge(authInteractor.loginEventFlow.filter { it == LoginEvent.LoggedIn }, authInteractor.profileSwitchedFlow)
                .collect { restartSync() }
        }
    }

    /**
     * Does nothing while logged out, and leaves any running sync alone. Otherwise it cancels the
     * previous sync, so only one runs at a time.
     */
    fun restartSync() {
        if (!loginStorage.isLoggedIn) return

        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            // The user is stored before the profiles are fetched. Both run in sequence in one
            // coroutine, so cancelling it also stops a pending profile fetch.
            userRepository.syncUser()
            fetchProfiles()
        }
    }

    fun isLoggedIn(): Boolean = loginStorage.isLoggedIn

    fun getCurrentWebLinks(): Market.WebLinks? {
        return marketStorage.market?.webLinks
    }
}
