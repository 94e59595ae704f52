/*
 * Holds home-screen state: login status, sync progress, the latest network event and the content
 * load state. Login and sync changes feed a MediatorLiveData whose HomeUiState combines both.
 * loadHomeContent writes loadState and loginSyncCheck emits on refreshEvents, both through this
 * view model, which also exposes read-only views of those flows.
 */
package app.home2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.booklist3.BookListFetcher
import app.myhistory.FunctionObserver
import app.network2.NetworkChangeEvent
import app.network2.NetworkStatusMonitor
import app.player.launchInScope
import app.session.SessionPrefs
import app.state3.SyncInProgress
import app.sync.SyncWorkScheduler
import com.jalvolin.domainmodels.state.LoadState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HomeViewModel(
    val syncWorkScheduler: SyncWorkScheduler,
    val loginStorage: SessionPrefs,
    val networkChangeDetector: NetworkStatusMonitor,
    val baseUrl: String,
    val contentService: BookListFetcher,
) : ViewModel() {
    val syncState = syncWorkScheduler.workState
    /**
     * distinctUntilChanged keeps repeated equal login values from reaching uiState again.
     */
    val isLoggedIn: LiveData<Boolean> = loginStorage.observeUserToken().distinctUntilChanged()
    val lastNetworkEvent: StateFlow<NetworkChangeEvent> = launchInScope(networkChangeDetector.networkEventFlow, this.viewModelScope).asStateFlow()
    
    val loadState = MutableStateFlow<LoadState<List<Any>>>(LoadState.Loading)
    val loadStateFlow: StateFlow<LoadState<List<Any>>> = loadState
    
    val refreshEvents = MutableSharedFlow<Unit>()
    val refreshEventsFlow: SharedFlow<Unit> = refreshEvents
    
    val uiState: MediatorLiveData<HomeUiState> = MediatorLiveData()

    init {
        this.uiState.addSource(this.isLoggedIn, FunctionObserver(10, FlowCollectorLambda(this, this.uiState, 0)))
        this.uiState.addSource(this.syncState.asLiveData(), FunctionObserver(10, FlowCollectorLambda(this, this.uiState, 1)))
        // Seeds uiState with a value, because updateUiState copies the current value and would
        // write null while it is still null.
        this.uiState.value = HomeUiState(isLoggedIn = loginStorage.isLoggedIn(), isSyncing = false)
    }

    fun updateUiState(target: MediatorLiveData<HomeUiState>) {
        // isLoggedIn falls back to the stored login check when the LiveData has no value yet;
        // isSyncing is true only while syncState holds SyncInProgress.
        target.value = target.value?.copy(
            isLoggedIn = isLoggedIn.value ?: loginStorage.isLoggedIn(),
            isSyncing = syncState.value is SyncInProgress,
        )
    }
}
