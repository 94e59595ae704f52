/*
 * Runs the repository's performSync and turns its outcome into a WorkManager result: success if it
 * returns, and failure if it throws any Throwable.
 */
package app.sync

import androidx.work.ListenableWorker
import timber.log.Timber
import com.jalvolin.android.sync.DataSyncWorker
import userbooks.SyncRepository

class SyncWorkerJob(
  private val worker: DataSyncWorker,
) {
  suspend operator fun invoke(): ListenableWorker.Result {
    // A failed cast of dataSync to SyncRepository is caught below and also ends as a failure.
    return try {
      (worker.dataSync as SyncRepository).performSync()
      Timber.i("SyncWorker success")
      ListenableWorker.Result.success()
    } catch (e: Throwable) {
      Timber.w(e, "SyncWorker failed, will not retry.")
      ListenableWorker.Result.Failure()
    }
  }
}
