/*
 * Exposes one nullable server outage to the UI as LiveData by merging a locally held outage with
 * the one the sync scheduler reports. A non-null local outage takes precedence.
 */
package com.jalvolin.android.serveroutage

import android.support.v4.media.session.u_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import scheduling.SyncWorkScheduler
import storage.DebugSettingsStorage
import storage.MarketStorage
import sync.SyncWorkSchedulerImpl

class ServerOutageViewModel(
    private val marketStorage: MarketStorage,
    syncWorkScheduler: SyncWorkScheduler,
    private val mediaSession: u_2,
    private val debugSettingsStorage: DebugSettingsStorage,
) : ViewModel() {
    private val outageState: MutableStateFlow<ServerOutage?> = MutableStateFlow(null)

    /**
     * The cast requires the scheduler to be a SyncWorkSchedulerImpl, or construction throws
     * ClassCastException. distinctUntilChanged keeps observers from seeing the same outage twice
     * in a row.
     */
    val outage: LiveData<ServerOutage?> =
        combine(outageState, (syncWorkScheduler as SyncWorkSchedulerImpl).serverOutage) { primaryOutage, maintenanceOutage ->
            primaryOutage ?: maintenanceOutage
        }
            .distinctUntilChanged()
            .asLiveData()
}
