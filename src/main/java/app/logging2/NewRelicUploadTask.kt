/*
 * Uploads the stored log batch named by the worker's input key and returns the WorkManager result.
 * It reads that batch from local storage and sends it. It deletes the batch only after a
 * successful send. A failed send or any exception goes to sendPendingLogs with the same key.
 */
package app.logging2

import androidx.work.ListenableWorker.Result
import com.jalvolin.android.common.logging.new_relic.NewRelicWorker
import com.jalvolin.domain.FetchResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun NewRelicWorker.uploadTask(): Result {
    val previousBatchKey = workerParameters.inputData.getString("new-relic-batch-key")
    try {
        // A null or empty key, as enqueued at first start with no stored key, leaves nothing to
        // send.
        if (previousBatchKey.isNullOrEmpty()) {
            return Result.success()
        }

        val logs = newRelicLocalDataSource.logDataStore.data.map { prefs ->
            newRelicLocalDataSource.getLogsByBatchKey(prefs, previousBatchKey)
        }.first()

        if (!logs.isNullOrEmpty()) {
            val entity = buildLogEntity(logs)
            when (remoteDataSource.send(entity)) {
                is FetchResult.FetchSuccess -> {
                    Logger2.info("NewRelicWorker SUCCESS")
                    // Deleting only on success keeps the logs for the failure path.
                    newRelicLocalDataSource.deleteEntry(previousBatchKey)
                    return Result.success()
                }

                is FetchResult.FetchFailure -> {
                    Logger2.info("NewRelicWorker FAIL")
                    return sendPendingLogs(previousBatchKey)
                }
            }
        } else {
            return Result.success()
        }
    } catch (e: Exception) {
        Logger2.error(e, "Error when sending logs to New Relic!")
        return sendPendingLogs(previousBatchKey)
    }
}
