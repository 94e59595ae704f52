/*
 * Tracks the state of a background data sync and schedules that sync through WorkManager. Sync
 * code reports progress through notifyStart, notifyDone, notifyError and notifyNeedSyncing, which
 * post to the LiveData fields. liveIsSyncingInitialData folds login state, the need-sync flag and
 * the last sync state into a single flag. start enqueues the user-book sync and a unique
 * SyncWorker job, performWorkBlocking also waits for both to finish, and stop cancels them.
 */
package com.jalvolin.android.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jalvolin.android.domain.sync.SyncWorker
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.sync.UserBooksSyncWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

class AppLegacyDataSyncService(
    private val workManager: WorkManager,
    private val loginStorage: LoginStorage,
    private val requiredNetworkType: NetworkType
) : LegacyDataSyncService {

    companion object {
        private const val LEGACY_DATA_SYNC_WORKER_NAME = "jalvolin-datasync"

        private fun updateLiveIsSyncingInitialData(
            isLoggedIn: LiveData<Boolean>,
            needsSync: MutableLiveData<Boolean>,
            syncState: MutableLiveData<LoadState<Unit>>,
            output: MediatorLiveData<Boolean>
        ) {
            // True only when logged in, a full sync is pending and the last state is not Error;
            // missing values count as false, false and Loading. For example, logged in with
            // needsSync true and no state yet gives true, a later notifyError gives false, and
            // notifyDone clears needsSync, which gives false.
            output.value =
                (isLoggedIn.value ?: false) &&
                        (needsSync.value ?: false) &&
                        when (syncState.value ?: LoadState.Loading) {
                            is LoadState.Loading -> true
                            is LoadState.Success -> true
                            is LoadState.Error -> false
                        }
        }
    }

    /**
     * True from notifyStart until notifyDone or notifyError; postValue lets worker threads call
     * these, with the latest posted value applied on the main thread.
     */
    override val liveIsSyncingData: MutableLiveData<Boolean> = MutableLiveData()

    // What's the state of the last sync?
    override val liveSyncState: MutableLiveData<LoadState<Unit>> = MutableLiveData()

    /**
     * Set by notifyNeedSyncing and cleared only by notifyDone, so after notifyError it stays true
     * and a retry still counts as an initial sync.
     */
    private val liveNeedCompletedSync = MutableLiveData<Boolean>()

    /**
     * All three sources trigger the same recompute from the current values of every input, so the
     * order in which they emit does not change the result; sources are only observed while this
     * LiveData has active observers.
     */
    override val liveIsSyncingInitialData: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            val isLoggedIn = loginStorage.liveIsLoggedIn()
            addSource(isLoggedIn) {
                updateLiveIsSyncingInitialData(
                    isLoggedIn = isLoggedIn,
                    needsSync = liveNeedCompletedSync,
                    syncState = liveSyncState,
                    output = this,
                )
            }
            addSource(liveNeedCompletedSync) {
                updateLiveIsSyncingInitialData(
                    isLoggedIn = isLoggedIn,
                    needsSync = liveNeedCompletedSync,
                    syncState = liveSyncState,
                    output = this,
                )
            }
            addSource(liveSyncState) {
                updateLiveIsSyncingInitialData(
                    isLoggedIn = isLoggedIn,
                    needsSync = liveNeedCompletedSync,
                    syncState = liveSyncState,
                    output = this,
                )
            }
        }

    private fun setSyncState(isSyncing: Boolean) {
        liveIsSyncingData.postValue(isSyncing)
    }

    /**
     * Holds 0 until the first notifyDone; it is set synchronously, unlike the posted LiveData
     * values.
     */
    private val lastCompletionTimeMsStateFlowMutable = MutableStateFlow(0L)

    override val lastCompletionTimeMsStateFlow: StateFlow<Long> = lastCompletionTimeMsStateFlowMutable

    override fun notifyDone() {
        Timber.d("Sync: notifyDone")
        setSyncState(false)
        // Clearing the pending flag here turns liveIsSyncingInitialData off even though the state
        // becomes Success.
        liveNeedCompletedSync.postValue(false)
        liveSyncState.postValue(LoadState.Success(Unit))
        lastCompletionTimeMsStateFlowMutable.value = System.currentTimeMillis()
    }

    override fun notifyError(t: Throwable) {
        Timber.d("Sync: notifyError")
        setSyncState(false)
        liveSyncState.postValue(LoadState.Error(t))
    }

    override fun notifyNeedSyncing() {
        Timber.d("Sync: notifyDataCleared")
        liveNeedCompletedSync.postValue(true)
    }

    override fun notifyStart() {
        Timber.d("Sync: notifyStart")
        liveSyncState.postValue(LoadState.Loading)
        setSyncState(true)
    }

    override fun start() {
        // Schedule user book sync
        UserBooksSyncWorker.scheduleUserBookSync(workManager, requiredNetworkType, null)

        val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java).build()
        // REPLACE cancels any pending or running job under this name before enqueuing, so repeated
        // start calls leave at most one such job.
        workManager.enqueueUniqueWork(
            LEGACY_DATA_SYNC_WORKER_NAME,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Starts both syncs and returns once each one's unique work has finished, whatever its outcome.
     */
    override suspend fun performWorkBlocking() {
        start()
        // Names are awaited one after another; first suspends until a list in which every info is
        // finished, and an empty list passes all(), so a name with no work returns at once.
        listOf(LEGACY_DATA_SYNC_WORKER_NAME, "UserBookSync").forEach { name ->
            workManager.getWorkInfosForUniqueWorkFlow(name).first { infos -> infos.all { it.state.isFinished } }
        }
    }

    override fun stop() {
        workManager.cancelAllWorkByTag("UserBookSync")
        workManager.cancelUniqueWork(LEGACY_DATA_SYNC_WORKER_NAME)
    }
}
