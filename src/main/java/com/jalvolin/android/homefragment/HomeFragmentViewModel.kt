package com.jalvolin.android.homefragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.dynamiccontent.repository.DynamicContentRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import events.EventChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The home tab's view model, built by the Hilt graph (ViewModelCImpl id 23) with these arguments
 * in this order.
 */
class HomeFragmentViewModel(
    private val dataSyncService: LegacyDataSyncService,
    private val loginStorage: LoginStorage,
    private val networkChangeDetector: NetworkChangeDetector,
    private val baseUrl: String,
    private val dynamicContentRepository: DynamicContentRepository,
) : ViewModel() {
    private val isSyncingData: LiveData<Boolean> = dataSyncService.liveIsSyncingData

    val loggedInState = loginStorage.liveIsLoggedIn().distinctUntilChanged()

    val networkStatusFlow: StateFlow<Boolean> = networkChangeDetector.isOnline

    val loadingState = MutableStateFlow<LoadState<Unit>>(LoadState.Loading)
    val loadingFlow = loadingState

    val contentState = MutableSharedFlow<Unit>()
    val contentLiveData = contentState

    private val dynamicContentState = MutableStateFlow<LoadState<List<DynamicContentItem>>>(LoadState.Loading)

    private var dynamicContentJob: Job? = null

    /**
     * The home view's dynamic-content sections, shown below the header, my books and the buttons.
     */
    val dynamicContentItems: StateFlow<LoadState<List<DynamicContentItem>>> = dynamicContentState.asStateFlow()

    private val offlineRefreshes = EventChannel<Unit>()

    /**
     * One event for each refresh asked for while offline, when no sync starts.
     */
    val notSyncingDueToOffline: Flow<Unit> = offlineRefreshes.events()

    /**
     * Where the home list was scrolled to when it last left composition.
     */
    var homeListScrollIndex = 0
    var homeListScrollOffset = 0

    /**
     * Seeded with the stored login state and no running sync, so observers get a value before
     * either source emits.
     */
    val viewState = MediatorLiveData<HomeFragmentViewState?>().apply {
        addSource(loggedInState) { updateViewState() }
        addSource(isSyncingData) { updateViewState() }
        value = HomeFragmentViewState(loginStorage.isLoggedIn, false)
    }

    /**
     * A new state is built only when a value already exists; a null value stays null.
     */
    private fun MediatorLiveData<HomeFragmentViewState?>.updateViewState() {
        // Falls back to LoginStorage while the live data has not emitted yet.
        val isLoggedIn = loggedInState.value ?: loginStorage.isLoggedIn
        // Only a running sync counts; no value yet gives false.
        val isSyncing = isSyncingData.value == true
        val newValue = if (value != null) HomeFragmentViewState(isLoggedIn, isSyncing) else null
        value = newValue
    }

    init {
        loadDynamicContent()
    }

    /**
     * Loading is set before the fetch, so the screen shows its placeholder while it runs.
     */
    private fun loadDynamicContent() {
        dynamicContentJob?.cancel()
        dynamicContentJob = viewModelScope.launch {
            dynamicContentState.value = LoadState.Loading
            val result = dynamicContentRepository.dynamicContentRemoteDataSource
                .fetchContentItemList("$baseUrl/my/views/home?offset=0&limit=10")
            dynamicContentState.value = when (result) {
                is FetchFailure -> LoadState.Error(result.throwable)
                is FetchSuccess -> LoadState.Success(result.value.contentItems)
            }
        }
    }

    /**
     * Pull to refresh: syncs the user's data and reloads the home sections when online; offline,
     * nothing starts and notSyncingDueToOffline tells the screen to drop its indicator.
     */
    fun refresh() {
        if (networkChangeDetector.isOnline.value) {
            dataSyncService.start()
            loadDynamicContent()
        } else {
            viewModelScope.launch { offlineRefreshes.send(Unit) }
        }
    }
}
