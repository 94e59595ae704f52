/*
 * Background WorkManager job that runs one SyncService pass and maps its outcome to a work result.
 */
package com.jalvolin.android.domain.sync

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import timber.log.Timber

class SyncWorker(
  context: Context,
  params: WorkerParameters,
  private val syncService: SyncService,
) : CoroutineWorker(context, params) {
  override suspend fun doWork(): Result {
    Timber.d("SyncWorker started")
    // Any exception escaping performSync yields failure rather than retry, so WorkManager does not
    // back off and rerun this attempt.
    try {
      syncService.performSync()
    } catch (e: Exception) {
      Timber.e(e, "Error occurred during syncing")
      return Result.failure()
    }
    return try {
      Timber.d("SyncWorker completed sync")
      Result.success()
    } catch (e: Exception) {
      Timber.e(e, "Error occurred during syncing")
      Result.failure()
    }
  }
}
