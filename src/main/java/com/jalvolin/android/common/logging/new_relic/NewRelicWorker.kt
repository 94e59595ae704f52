/*
 * Uploads one stored batch of cached log entries as a background WorkManager job. The batch key
 * comes from the worker's input data, and the logs for that key are wrapped with device and user
 * details into one entity. The batch is cleared after a successful send. A failed send or any
 * exception asks WorkManager to retry until the attempt limit is reached, after which the batch is
 * dropped and the job reports success.
 */
package com.jalvolin.android.common.logging.new_relic

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.CachedLog
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import com.jalvolin.domain.datasource.remote.NewRelicRemoteDataSource
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domainmodels.logging.NewRelicLogEntity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

@HiltWorker
class NewRelicWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val ioDispatcher: CoroutineDispatcher,
    private val newRelicRemoteDataSource: NewRelicRemoteDataSource,
    private val newRelicLocalDataSource: NewRelicLocalDataSource,
    private val userRepository: UserRepository,
) : CoroutineWorker(context, params) {

    /**
     * Sends the batch that NewRelicRepository named in the input data, on ioDispatcher. The stored
     * logs are cleared only after a successful send; on failure or an exception sendPendingLogs
     * decides the result.
     */
    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        val previousBatchKey = inputData.getString("new-relic-batch-key")
        try {
            // An empty key means no stored batch was loaded: there is nothing to send.
            if (previousBatchKey.isNullOrEmpty()) return@withContext Result.success()
            val logs = newRelicLocalDataSource.getAllLogs(previousBatchKey)
            if (logs.isEmpty()) return@withContext Result.success()
            // The remote result is the only branch point: success clears the batch, and failure
            // goes to the same retry logic as a thrown exception.
            when (newRelicRemoteDataSource.log(buildLogEntity(logs))) {
                is FetchSuccess -> {
                    Timber.i("NewRelicWorker SUCCESS")
                    newRelicLocalDataSource.clearAllLogs(previousBatchKey)
                    Result.success()
                }
                is FetchFailure -> {
                    Timber.i("NewRelicWorker FAIL")
                    sendPendingLogs(previousBatchKey)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error when sending logs to New Relic!")
            // Exceptions from loading, building or sending all end here. previousBatchKey may
            // still be null at this point, and sendPendingLogs then clears nothing.
            sendPendingLogs(previousBatchKey)
        }
    }

    private fun buildLogEntity(logs: List<CachedLog>): NewRelicLogEntity {
        val osVersion = Build.VERSION.RELEASE
        val manufacturer = "${Build.MANUFACTURER} ${Build.MODEL}"
        // This gives strings like "en_US". A locale without a country gives "en_".
        val locale = "${Locale.getDefault().language}_${Locale.getDefault().country}"
        // A user id of 0 is sent when no user is returned.
        val userId = userRepository.getUser()?.userId ?: 0
        return NewRelicLogEntity(
            NewRelicLogEntity.Common(
                appVersionCode = 1004022,
                appBuild = "release",
                osVersion = osVersion,
                deviceModel = manufacturer,
                deviceLanguage = locale,
                userId = userId
            ),
            logs.map { log ->
                NewRelicLogEntity.Logs(
                    extras = log.extras ?: emptyMap(),
                    message = log.message,
                    logLevel = log.logLevel,
                    errorMessage = log.errorMessage,
                    timestamp = log.timestamp
                )
            }
        )
    }

    /**
     * runAttemptCount starts at 0, so runs 0, 1 and 2 return retry and the fourth run (count 3)
     * gives up. Giving up clears the batch and returns success, so WorkManager stops rescheduling
     * and the logs are discarded.
     */
    private suspend fun sendPendingLogs(session: String?): Result {
        val maxAttempts = 3
        return if (runAttemptCount < maxAttempts) {
            Result.retry()
        } else {
            session?.let { newRelicLocalDataSource.clearAllLogs(it) }
            Result.success()
        }
    }
}
