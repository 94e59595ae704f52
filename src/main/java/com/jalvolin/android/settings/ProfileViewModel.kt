/*
 * Builds the profile screen state. It maps the library repository's progress queue into a session
 * state and mirrors non-null auth events into a login state seeded with the session store's
 * current value. It also exposes connectivity. The derived flows start eagerly in viewModelScope,
 * so they hold a value before any collector arrives. refreshProfile runs once from init and may be
 * called again. It returns early when logged out, and otherwise cancels any earlier refresh job
 * before launching a new one.
 */
package com.jalvolin.android.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import applifecycle.AppLifecycle
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.market.Market
import connectivity.NetworkChangeDetectorImpl
import credentials.LoginStorageImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.jalvolin.common.storage.LoginStorage
import market.MarketStorageImpl
import com.jalvolin.common.network.NetworkChangeDetector
import profile.ProfileLoading
import repository.LibraryRepository
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.MarketStorage

class ProfileViewModel(
    private val libraryRepository: LibraryRepository,
    private val userRepository: UserRepository,
    private val loginStorage: LoginStorage,
    private val authInteractor: AuthInteractor,
    private val marketStorage: MarketStorage,
    private val appLifecycle: AppLifecycle,
    private val networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    var items: List<*>? = null
    private var refreshJob: Job? = null
    private var syncJob: Job? = null

    val sessionState = libraryRepository.progressQueue
        .map { progressQueue -> SessionState.fromProgressQueue(progressQueue) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ProfileLoading)

    private val _events = MutableSharedFlow<ProfileEvent?>()
    val events = _events.asSharedFlow()

    private val _refresh = MutableSharedFlow<Unit>()
    val refresh = _refresh.asSharedFlow()

    /**
     * Initializers run in declaration order, so this executes before loginState and networkState
     * are set. refreshProfile must not read those two.
     */
    init {
        refreshProfile()
    }

    val loginState = authInteractor.authEvents
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, authInteractor.sessionStore.current())

    val networkState = (networkChangeDetector as NetworkChangeDetectorImpl).isConnected

    fun refreshProfile() {
        // Requires loginStorage to be a LoginStorageImpl, otherwise this cast throws.
        if (!(loginStorage as LoginStorageImpl).isLoggedIn()) return

        refreshJob?.cancel()

        refreshJob = viewModelScope.launch {
            try {

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Null when there is no current market or it carries no web links; the cast requires a
     * MarketStorageImpl.
     */
    fun webLinks(): Market.WebLinks? =
        (marketStorage as MarketStorageImpl).currentMarket()?.webLinks
}
