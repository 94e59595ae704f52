package com.jalvolin.android.homefragment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.state.LoadState
import eventsource.EventsSource
import events.toEventChannel
import homescreen.HomeFragmentState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.jalvolin.common.storage.LoginStorage
import network.NetworkChangeDetector
import sync.SyncRunning
import app.sync.SyncWorkScheduler

class HomeFragmentViewModel(
    private val syncWorkScheduler: SyncWorkScheduler,
    private val loginStorage: LoginStorage,
    private val networkChangeDetector: NetworkChangeDetector,
    private val baseUrl: String,
    private val eventsSource: EventsSource,
) : ViewModel() {
    private val sessionFlow = syncWorkScheduler.syncState

    val loggedInState = loginStorage.loggedInLiveData().distinctUntilChanged()

    val networkStatusFlow = networkChangeDetector.networkStatus.toEventChannel(viewModelScope).events()

    val loadingState = MutableStateFlow<LoadState>(LoadState.Loading)
    val loadingFlow = loadingState

    val contentState = MutableSharedFlow<Unit>()
    val contentLiveData = contentState

    /**
     * Seeded with the stored login state and no running sync, so observers get a value before
     * either source emits.
     */
    val uiStateFlow = MediatorLiveData<HomeFragmentState?>().apply {
        addSource(loggedInState) { updateUiState() }
        addSource(sessionFlow.asLiveData()) { updateUiState() }
        value = HomeFragmentState(loginStorage.isLoggedIn(), false)
    }

    /**
     * A new state is built only when a value already exists; a null value stays null.
     */
    private fun MediatorLiveData<HomeFragmentState?>.updateUiState() {
        // Falls back to LoginStorage while the live data has not emitted yet.
        val isLoggedIn = loggedInState.value ?: loginStorage.isLoggedIn()
        // Only a SyncRunning state counts as a session; any other state gives false.
        val hasSession = sessionFlow.value is SyncRunning
        val newValue = if (value != null) HomeFragmentState(isLoggedIn, hasSession) else null
        value = newValue
    }
}
