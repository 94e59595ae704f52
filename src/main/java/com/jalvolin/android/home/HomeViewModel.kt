package com.jalvolin.android.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appconfig.ConfigProviderImpl
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.common.util.AvailabilityService
import configuration.ConfigProvider
import data.UserBooksLoader
import debug.DebugSettingsStorage
import discovery.DiscoveryRepository
import events.EventChannel
import app.featureflags.FeatureFlags
import events.toEventChannel
import homeloading.HomeLoader
import homestate.HomeLoadStatus
import homestate.PendingActionQueue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.jalvolin.common.storage.LoginStorage
import network.NetworkChangeDetector
import sessioncheck.CheckSession
import app.sync.SyncWorkScheduler
import tracking.EventTracker
import userbooks.UserBooksLoaderImpl
import java.util.concurrent.TimeUnit

class HomeViewModel(
    private val syncWorkScheduler: SyncWorkScheduler,
    networkChangeDetector: NetworkChangeDetector,
    private val httpCacheManager: HttpCacheManager,
    private val discoveryRepository: DiscoveryRepository,
    private val loginStorage: LoginStorage,
    configProvider: ConfigProviderImpl,
    private val authInteractor: AuthInteractor,
    private val homeLoader: HomeLoader,
    private val analyticsTracker: EventTracker,
    userBooksLoader: UserBooksLoaderImpl,
    private val featureFlags: FeatureFlags,
    private val availabilityService: AvailabilityService,
    private val debugSettingsStorage: DebugSettingsStorage,
    private val checkSession: CheckSession,
) : ViewModel() {

    companion object {
        /**
         * 15 minutes, i.e. 900,000 ms.
         */
        private val CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(15L)
        private const val DEFAULT_FLAG = 0
    }

    private var refreshJob: Job? = null
    private var syncJob: Job? = null

    private val configProvider: ConfigProvider = configProvider
    private val userBooksLoader: UserBooksLoader = userBooksLoader

    /**
     * Bound to viewModelScope, so collection stops when the view model is cleared.
     */
    private val networkStatusFlow =
        networkChangeDetector.networkStatus.toEventChannel(viewModelScope).events()

    private val refreshTrigger = EventChannel<Unit>()
    val featureFlagsFlow = featureFlags.flagsFlow.map { it != null }
    val refreshFlow = refreshTrigger.events()

    private val isRefreshingState = MutableLiveData(false)
    val isRefreshingFlow = isRefreshingState

    private val errorState = MutableLiveData<HomeLoadStatus?>(null)
    val errorFlow = errorState

    private val sessionState = MutableLiveData<Any?>(null)
    val sessionFlow = sessionState

    private val uiEvents = EventChannel<HomeUiEvent>()
    val uiEventFlow = uiEvents.events()

    private val loadTrigger = MutableSharedFlow<Unit>()
    val loadFlow = loadTrigger

    private val pendingActions = PendingActionQueue()

    init {
        viewModelScope.launch {
            // Every network status event reloads home content, including repeated ones.
            networkStatusFlow.collect {
                loadHomeContent()
            }
        }

        viewModelScope.launch {
            // Run once up front so state is set before the first session emission, then again on
            // each later one.
            checkSession()
            checkSession.sessionFlow.collectLatest {
                checkSession()
            }
        }
    }

    fun checkSession() {
        val hasDiscoveryContent = discoveryRepository.cache.cachedContent() != null
        // errorState becomes Success only when the user is logged in and the discovery cache holds
        // content.
        if (loginStorage.isLoggedIn() && hasDiscoveryContent) {
            errorState.value = HomeLoadStatus.Success
        } else {
            if (!loginStorage.isLoggedIn()) {
                viewModelScope.launch {
                }
            }
            viewModelScope.launch {
            }
        }
    }

    fun refresh() {
        // Only the last pending action is inspected. It is removed before reloading if it is
        // nightly, and an empty queue is skipped.
        val actions = pendingActions.actions
        if (actions.isNotEmpty() && actions.last().isNightly) {
            actions.removeLast()
        }
        loadHomeContent()
    }

    fun loadHomeContent() {
        viewModelScope.launch {
        }
    }
}
