/*
 * Exposes the start screen's login and syncing state as one LiveData built from the login storage
 * stream and the sync service's syncing flag. A MediatorLiveData starts from the stored login flag
 * with syncing assumed true. It recomputes both fields whenever either source emits, and
 * distinctUntilChanged drops repeated states.
 */
package com.jalvolin.android.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import com.jalvolin.android.common.device.DeviceInfo
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService

class StartViewModel(
    private val dataSyncService: LegacyDataSyncService,
    private val deviceInfo: DeviceInfo,
    private val loginStorage: LoginStorage,
    networkStatus: LiveData<Boolean>,
) : ViewModel() {
  private val liveIsSyncing = dataSyncService.liveIsSyncingData
  private val liveIsLoggedIn: LiveData<Boolean> = loginStorage.liveIsLoggedIn()
  val networkStatusChanges = networkStatus.withPrevValue()

  private val _viewState =
      MediatorLiveData<StartViewState>().apply {
        // Refreshes the current state from the latest login and sync values
        val update = {
          val isloggedIn = liveIsLoggedIn.value ?: loginStorage.isLoggedIn
          val isSyncing = liveIsSyncing.value ?: true
          value = value?.copy(isLoggedIn = isloggedIn, isSyncing = isSyncing)
        }
        addSource(liveIsLoggedIn) { update() }
        addSource(liveIsSyncing) { update() }
        // Sources deliver only once the mediator is observed, so this initial value exists before
        // update runs and the copy has something to work on.
        value = StartViewState(loginStorage.isLoggedIn, true)
      }
  /**
   * Data class equality means an update that yields identical fields notifies no one.
   */
  val viewState = _viewState.distinctUntilChanged()
}
