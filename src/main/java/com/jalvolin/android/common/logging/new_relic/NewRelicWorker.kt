package com.jalvolin.android.common.logging.new_relic

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.logging2.NewRelicUploadTask
import com.jalvolin.domainmodels.logging.CachedLog
import com.jalvolin.domainmodels.logging.NewRelicLogEntity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import local.LogCacheRepository
import remote.LogRepository
import user.UserUpdaterRepository
import java.util.Locale

@HiltWorker
class NewRelicWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val ioDispatcher: CoroutineDispatcher,
    private val newRelicRemoteDataSource: LogRepository,
    private val newRelicLocalDataSource: LogCacheRepository,
    private val userRepository: UserUpdaterRepository,
) : CoroutineWorker(context, params) {

    /**
     * The upload runs on ioDispatcher. The Result comes from the task, which may return the one
     * produced by sendPendingLogs.
     */
    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        val uploadTask = NewRelicUploadTask(
            buildLogEntity = { logs -> buildLogEntity(logs) },
            sendPendingLogs = { session -> sendPendingLogs(session) },
            remoteDataSource = newRelicRemoteDataSource,
            cacheRepository = newRelicLocalDataSource
        )

        uploadTask.execute()
    }

    private fun buildLogEntity(logs: List<CachedLog>): NewRelicLogEntity {
        val osVersion = Build.VERSION.RELEASE
        val manufacturer = "${Build.MANUFACTURER} ${Build.MODEL}"
        // Example: language "en" and country "US" give "en_US". An empty country leaves a trailing
        // underscore.
        val locale = "${Locale.getDefault().language}_${Locale.getDefault().country}"
        // With no stored user the entity carries userId 0.
        val userId = userRepository.getUser()?.userId ?: 0
        return NewRelicLogEntity(
            NewRelicLogEntity.Common(
                appVersionRes = 1004022,
                platform = "release",
                osVersion = osVersion,
                manufacturer = manufacturer,
                locale = locale,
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
     * runAttemptCount starts at 0, so runs 0, 1 and 2 ask WorkManager to retry. On run 3 the
     * cached entry for the session is deleted and success is returned, which stops further
     * rescheduling.
     */
    private suspend fun sendPendingLogs(session: String?): Result {
        val maxAttempts = 3
        return if (runAttemptCount < maxAttempts) {
            Result.retry()
        } else {
            newRelicLocalDataSource.deleteEntry(session)
            Result.success()
        }
    }
}
