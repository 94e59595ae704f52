/*
 * Runs a data sync as a WorkManager coroutine job on the IO dispatcher and reports success once
 * sync returns; an exception thrown by sync is not caught here and leaves doWork.
 */
package com.jalvolin.android.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import datasync.MatrixProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSyncWorker(
  appContext: Context,
  params: WorkerParameters,
  private val dataSync: MatrixProvider,
) : CoroutineWorker(appContext, params) {

  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      dataSync.sync()
      Result.success()
    }
}
