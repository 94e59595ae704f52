package app.sync

import androidx.work.ListenableWorker
import app.logging.Logger2
import com.jalvolin.android.sync.DataSyncWorker
import userbooks.SyncRepository

class SyncWorkerJob(
  private val worker: DataSyncWorker,
) {
  /**
   * Any Throwable, including a failed cast, becomes Failure, so WorkManager will not retry this
   * work.
   */
  suspend operator fun invoke(): ListenableWorker.Result {
    return try {
      (worker.dataSync as SyncRepository).performSync()
      Logger2.info("SyncWorker success")
      ListenableWorker.Result.success()
    } catch (e: Throwable) {
      Logger2.warn(e, "SyncWorker failed, will not retry.")
      ListenableWorker.Result.Failure()
    }
  }
}
