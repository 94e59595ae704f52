/*
 * Turns the worker's sync status into a WorkManager result. WorkManager then finishes the work,
 * retries it with backoff, or stops it for good.
 */
package userbooks.sync.work

import androidx.work.ListenableWorker
import com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker

internal suspend fun syncResult(worker: UserBookStateChangeWorker): ListenableWorker.Result =
    when (worker.performSync()) {
        SyncStatus.SYNCED -> ListenableWorker.Result.success()
        // A missing job and a failed sync both ask WorkManager to run the work again later.
        SyncStatus.NOTHING_TO_DO_RETRY_LATER, SyncStatus.SYNC_FAILED -> ListenableWorker.Result.retry()
        // Failure ends this work request with no further retries.
        SyncStatus.SYNC_FAILED_ACTION_DOES_NOT_EXIST -> ListenableWorker.Result.failure()
    }
