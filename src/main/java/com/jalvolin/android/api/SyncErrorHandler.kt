/*
 * Turns any sync error into a failed work result. It logs the error and clears the service's
 * syncing flag so the flag does not stay set after a failure.
 */
package com.jalvolin.android.api

import androidx.work.ListenableWorker
import io.reactivex.functions.Function
import timber.log.Timber

class SyncErrorHandler(private val dataSyncService: DataSyncService) :
    Function<Throwable, ListenableWorker.Result> {

    override fun apply(t: Throwable): ListenableWorker.Result {
        Timber.e(t, "Error occurred during syncing!")
        dataSyncService.isSyncing = false
        return ListenableWorker.Result.Failure()
    }
}
