/*
 * Declares a sync service with start, stop and a suspending run, exposing sync state as LiveData
 * and last completion time as a StateFlow, plus hooks to report start, done, error and
 * need-syncing.
 */
package com.jalvolin.userbooks.sync

import androidx.lifecycle.LiveData
import com.jalvolin.common.state.LoadState
import kotlinx.coroutines.flow.StateFlow

interface LegacyDataSyncService {
    fun start()
    suspend fun performWorkBlocking()
    fun stop()
    val liveSyncState: LiveData<LoadState<Unit>>
    val liveIsSyncingData: LiveData<Boolean>
    val liveIsSyncingInitialData: LiveData<Boolean>
    val lastCompletionTimeMsStateFlow: StateFlow<Long>
    fun notifyStart()
    fun notifyDone()
    fun notifyError(throwable: Throwable)
    fun notifyNeedSyncing()
}
