/*
 * Runs the user book sync as a WorkManager job on the IO dispatcher and schedules that job. While
 * the update service reports blocking work, the job reschedules itself instead of syncing.
 * Otherwise it runs performSync once and reports success or failure. scheduleUserBookSync enqueues
 * the job, first clearing work under the other sync tags and replacing any pending unique
 * UserBookSync job.
 */
package com.jalvolin.userbooks.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.jalvolin.userbooks.sync.update.UserBooksUpdateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class UserBooksSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val userBooksSync: UserBooksSync,
    private val userBooksUpdateService: UserBooksUpdateService,
    private val requiredNetworkType: NetworkType
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (userBooksUpdateService.hasBlockingWork()) {
            Timber.i("UserBooksService has queued work, will reschedule with initial delay")
            val workManager = WorkManagerImpl.getInstance(applicationContext)
            // The delay argument is in seconds, so this asks for another attempt no sooner than
            // one second later, still gated on the network constraint; the current run then
            // reports success.
            scheduleUserBookSync(workManager, requiredNetworkType, 1L)
            Result.success()
        } else {
            return@withContext try {
                userBooksSync.performSync()
                Timber.i("SyncWorker success")
                Result.success()
            } catch (e: Throwable) {
                Timber.w(e, "SyncWorker failed, will not retry.")
                Result.failure()
            }
        }
    }

    companion object {

        fun scheduleUserBookSync(
            workManager: WorkManager,
            requiredNetworkType: NetworkType,
            initialDelaySeconds: Long?
        ) {

            workManager.cancelAllWorkByTag("PeriodicUserBookSync")
            workManager.cancelAllWorkByTag("UserBookStateChange")

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(requiredNetworkType)
                .build()
            val request =
                OneTimeWorkRequestBuilder<UserBooksSyncWorker>()
                .addTag("UserBookSync")
                .setConstraints(constraints)
            // A null delay lets the work start as soon as its constraints are met.
            initialDelaySeconds?.also {
                request.setInitialDelay(it, TimeUnit.SECONDS)
            }
            Timber.d("Schedule user book sync!")
            workManager.enqueueUniqueWork(
                "UserBookSync",
                ExistingWorkPolicy.REPLACE,
                request.build()
            )
        }
    }
}
