/*
 * Collects log entries into locally stored batches and hands each finished batch to a background
 * upload worker. Each call to log emits an entry into a shared flow. A single collector saves the
 * entry under the current batch key while holding a mutex. A batch closes after 50 entries or when
 * its one-minute timer fires. At that point the key rotates to a fresh UUID and a
 * network-constrained worker is enqueued with the old key.
 */
package com.jalvolin.android.common.logging.new_relic

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.jalvolin.domain.datasource.local.CachedLog
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class NewRelicRepository(
    private val workManager: NewRelicWorkManager,
    private val newRelicLocalDataSource: NewRelicLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : CoroutineScope {

    /**
     * Counts only successful inserts under the current key and is reset to 0 on every rotation.
     */
    private var batchSize = 0
    private var batchJob: Job? = null
    private var batchCacheKey = ""
    /**
     * Guards batchSize, batchCacheKey and batchJob, which both the collector and the timer
     * coroutine change.
     */
    private val batchMutex = Mutex()

    /**
     * Each read builds a new SupervisorJob, so every launch gets its own parent and one failure
     * cancels no other coroutine.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    /**
     * With no replay or buffer, emit suspends until the collector takes the entry, which is why
     * log wraps emit in launch.
     */
    private val _addLogFlow = MutableSharedFlow<CachedLog>()

    init {
        try {
            runBlocking { batchCacheKey = newRelicLocalDataSource.getBatchCacheKey().orEmpty() }
            // A stored key means entries from an earlier run may exist, so they are flushed and a
            // new key is started.
            if (batchCacheKey.isNotEmpty()) sendLogsToNewRelic()
        } catch (e: Exception) {
            Timber.w(e, "Fail to load initial New Relic batch timestamp!")
            // Even when the read fails, the flush runs and rotates to a fresh key.
            sendLogsToNewRelic()
        }

        launch {
            // A single collector saves entries one at a time, in the order they arrive.
            _addLogFlow.collect { log ->
                saveLog(log)
            }
        }
    }

    private suspend fun saveLog(log: CachedLog) {
        batchMutex.withLock {
            try {
                newRelicLocalDataSource.addLog(batchCacheKey, log)
                batchSize += 1
            } catch (e: Exception) {
                Timber.w(e, "Fail to insert new relic log!")
            }
            // For example, the 50th successful insert raises batchSize to 50, which flushes at
            // once and cancels the pending timer.
            if (batchSize >= MAX_BATCH_SIZE) {
                batchJob?.cancel()
                sendLogsToNewRelic()
            } else if (batchJob?.isActive != true) {
                batchJob?.cancel()
                batchJob = launch {
                    delay(MAX_BATCH_TIME_MS)
                    // The mutex is taken again because the timer runs outside saveLog's lock.
                    batchMutex.withLock { sendLogsToNewRelic() }
                }
            }
        }
    }

    /**
     * Queues one entry for the current batch; attributes with a null value are left out.
     */
    fun log(
        priority: String,
        timestamp: Long,
        message: String?,
        exception: String?,
        attributes: Map<String, Any?>?
    ) {
        // The emit is launched so the caller never waits for the collector.
        launch {
            _addLogFlow.emit(
                CachedLog(
                    logLevel = priority,
                    timestamp = timestamp,
                    message = message,
                    errorMessage = exception,
                    extras = attributes?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
                )
            )
        }
    }

    /**
     * Both callers run it either under batchMutex or in init before the collector starts.
     */
    private fun sendLogsToNewRelic() {
        // The old key is captured before rotation so the worker receives the finished batch.
        val newRelicBatchCacheKey = batchCacheKey
        val newBatchCacheKey = UUID.randomUUID().toString()
        batchCacheKey = newBatchCacheKey
        batchSize = 0
        // The new key is saved asynchronously, and the worker is enqueued without waiting for that
        // save.
        launch {
            try {
                newRelicLocalDataSource.saveBatchCacheKey(newBatchCacheKey)
            } catch (e: Exception) {
                Timber.w(e, "Fail to save New Relic batch timestamp!")
            }
        }
        // APPEND_OR_REPLACE on one unique name chains each upload after any pending one. It starts
        // a new chain if the previous one failed or was cancelled.
        workManager.workManager.enqueueUniqueWork(
            "new-relic-worker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<NewRelicWorker>()
                .addTag("new-relic-work")
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(
                    workDataOf(
                        "new-relic-batch-key" to newRelicBatchCacheKey
                    )
                )
                .build()
        )
    }

    private companion object {
        private const val MAX_BATCH_TIME_MS = 60 * 1000L // 1 minute
        private const val MAX_BATCH_SIZE = 50
    }
}
