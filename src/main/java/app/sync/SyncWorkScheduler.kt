/*
 * Holds sync state on the main thread and runs the observer of book-state work. syncInfo merges
 * the sync state, a data-cleared flag and the user token through SyncInfoTransform, starting as
 * false. startSync swaps in a fresh observer job, while notifyDone and notifyDataCleared post
 * updates to the flows.
 */
package app.sync

import androidx.lifecycle.asFlow
import androidx.work.NetworkType
import androidx.work.WorkManager
import timber.log.Timber
import app.session.SessionPrefs
import app.state3.SyncIdle
import app.state3.SyncReset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import userbooks.sync.work.BookEventSink
import kotlin.coroutines.CoroutineContext

class SyncWorkScheduler(
    val workManager: WorkManager,
    loginStorage: SessionPrefs,
    val requiredNetworkType: NetworkType,
    val userBooksUpdateService: BookEventSink
) : CoroutineScope {
    private var syncJob: Job? = null
    private val syncTimestamp = MutableStateFlow(0L)
    val syncTimestampFlow get() = syncTimestamp
    val syncState = MutableStateFlow<Any>(SyncIdle)
    val syncStateFlow get() = syncState
    private val dataCleared = MutableStateFlow(false)
    /**
     * This is shared eagerly from construction. With only Dispatchers.Main as context there is no
     * Job, so nothing here stops it.
     */
    val syncInfo = combine(
        syncStateFlow, dataCleared, loginStorage.observeUserToken().asFlow(), SyncInfoTransform()
    ).stateIn(this, SharingStarted.Eagerly, false)

    fun notifyDone() {
        Timber.d("Sync: notifyDone")
        launch {
            syncState.emit(SyncReset)
        }
    }

    fun notifyDataCleared() {
        Timber.d("Sync: notifyDataCleared")
        launch {
            dataCleared.emit(true)
        }
    }

    fun startSync() {
        // Cancelling first keeps at most one observer collecting, so calling startSync twice
        // restarts it.
        syncJob?.cancel()
        syncJob = launch(block = BookStateObserverLambda(this))
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
}
