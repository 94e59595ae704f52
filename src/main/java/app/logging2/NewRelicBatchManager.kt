/*
 * Groups incoming logs into batches stored locally under a UUID key and hands each finished batch
 * to a background upload job. Logs flow from logChannel into a collector that stores them under
 * the current batchKey. A size limit or a timer then calls rotateBatch, which swaps in a new key,
 * persists it and enqueues the upload of the old one. batchMutex serializes inserts with the
 * rotations started from the collector.
 */
package app.logging2

import androidx.datastore.preferences.core.edit
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.jalvolin.android.common.logging.new_relic.NewRelicWorker
import com.jalvolin.domainmodels.logging.CachedLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext

@Singleton
class NewRelicBatchManager @Inject constructor(
    private val syncForegroundWorkManager: SyncForegroundWorkManager,
    private val newRelicLocalDataSource: NewRelicLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher
): CoroutineScope {

    /**
     * Counts only successful inserts, because a failed addLog skips the increment; every
     * rotateBatch resets it to 0.
     */
    private var logCount: Int = 0
    var batchKey: String = ""
    /**
     * A finished or cancelled timer reads as inactive, so the next log starts a new one.
     */
    private var triggerNewRelicTask: Job? = null
    private val batchMutex = Mutex()
    val logChannel = MutableSharedFlow<CachedLog>()

    /**
     * runBlocking holds construction until the stored key is read, so rotateBatch enqueues that
     * batch; an empty key makes the worker succeed without uploading.
     */
    init {
        try {
            runBlocking {
                batchKey = newRelicLocalDataSource.logDataStore.data.map { prefs ->
                    prefs[logBatchKey] ?: ""
                }.first()
            }

            // upload the batch left from a previous run, or with no stored key yet start a fresh
            // batch under a new key
            rotateBatch()
        } catch (e: Exception) {
            Logger2.error(e, "Fail to load initial New Relic batch timestamp!")

            rotateBatch()
        }

        launch {
            logChannel.collect {
                // rotateBatch runs here with the lock held, so it must never lock batchMutex
                // itself; Mutex is not reentrant.
                batchMutex.withLock {
                try {
                    newRelicLocalDataSource.addLog(batchKey, it)
                    logCount += 1
                } catch(e: Exception) {
                    Logger2.error(e, "Fail to insert new relic log!")
                }

                // a batch is uploaded once it holds 50 logs or 60 seconds after the timer started
                if (logCount >= 50) {
                    // Cancelling first stops the old timer from rotating the fresh batch early;
                    // that job is then inactive, so the new batch's first log starts a timer.
                    triggerNewRelicTask?.cancel()
                    rotateBatch()
                } else if (triggerNewRelicTask == null || triggerNewRelicTask?.isActive == false) {
                    triggerNewRelicTask?.cancel()
                    triggerNewRelicTask = this@NewRelicBatchManager.launch {
                        delay(60_000L)
                        batchMutex.withLock { rotateBatch() }
                    }
                }
                }
            }
        }
    }

    fun rotateBatch() {
        val previousBatchKey = batchKey

        val newBatchKey = UUID.randomUUID().toString()
        batchKey = newBatchKey
        logCount = 0

        // batchKey was swapped synchronously above, so later inserts already use the new key; only
        // persisting it is deferred.
        launch {
            try {
                newRelicLocalDataSource.logDataStore.edit {
                    it[logBatchKey] = newBatchKey
                }
            } catch (e: Exception) {
                Logger2.error(e, "Fail to save New Relic batch timestamp!")
            }
        }

        val requestData = workDataOf("new-relic-batch-key" to previousBatchKey)

        val request = OneTimeWorkRequestBuilder<NewRelicWorker>()
            .addTag("new-relic-work")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(requestData)
            .build()

        // APPEND_OR_REPLACE queues this upload behind a pending one, or replaces the chain if it
        // failed or was cancelled.
        syncForegroundWorkManager.workManager.enqueueUniqueWork(
            "new-relic-worker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request
        )
    }

    /**
     * Each access builds a new SupervisorJob, so coroutines launched here share no parent Job.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()
}
