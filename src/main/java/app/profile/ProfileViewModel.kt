package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.book.repository.CurrentProfileUpdater
import app.book.repository.UserUpdater
import com.jalvolin.domain.storage.MarketStorage
import app.bookmarks.UserBookmarkRepository
import app.network2.NetworkStatusMonitor
import app.session.SessionPrefs
import com.jalvolin.android.domain.market.Market
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileViewModel(
    internal val profileFetcher: CurrentProfileUpdater,
    private val userRepository: UserUpdater,
    private val loginStorage: SessionPrefs,
    private val authInteractor: AuthManager,
    private val marketStorage: MarketStorage,
    private val dispatcher: UserBookmarkRepository,
    private val networkChangeDetector: NetworkStatusMonitor
) : ViewModel() {

    internal val eventEmitter = MutableSharedFlow<Any>()
    val eventsFlow = eventEmitter.asSharedFlow()

    internal val effectEmitter = MutableSharedFlow<Any>()
    val effectsFlow = effectEmitter.asSharedFlow()

    var items: List<Any?>? = null

    private var syncJob: Job? = null

    /**
     * Eagerly starts collecting when the view model is created and keeps the latest header until
     * viewModelScope is cancelled. Readers see Initial until profileCache first emits.
     */
    val state: StateFlow<ProfileHeaderState> = profileFetcher.profileCache
        .map { profile -> profile.toProfileHeaderState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ProfileHeaderState.Initial)

    /**
     * The seed is read synchronously at construction, so authState shows the stored auth state
     * before any logout event arrives.
     */
    val authState: StateFlow<AuthState> = authInteractor.logoutEvent
        .map { publicEvent -> AuthState(publicEvent.event) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = authInteractor.authRepository.currentAuthState()
        )

    val networkState = networkChangeDetector.onlineStateFlow

    /**
     * Runs after state and authState are set, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        restartSync()
    }

    /**
     * Does nothing while logged out, and leaves any running sync alone. Otherwise it cancels the
     * previous sync, so only one runs at a time.
     */
    fun restartSync() {
        if (!loginStorage.isLoggedIn()) return

        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            // The user is stored before the profile update starts. Both run in sequence in one
            // coroutine, so cancelling it also stops a pending profile update.
            userRepository.fetchAndStoreUser()
            profileFetcher.updateCurrentProfile()
        }
    }

    fun getCurrentWebLinks(): Market.WebLinks? {
        return marketStorage.market?.webLinks
    }
}
