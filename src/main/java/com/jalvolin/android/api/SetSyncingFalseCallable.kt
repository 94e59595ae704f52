/*
 * Clears the sync service's syncing flag, then reports the work as succeeded, as a WorkManager
 * result.
 */
package com.jalvolin.android.api

import androidx.work.ListenableWorker
import java.util.concurrent.Callable

class SetSyncingFalseCallable(private val dataSyncService: DataSyncService) :
    Callable<ListenableWorker.Result> {

    @Throws(Exception::class)
    override fun call(): ListenableWorker.Result {
        dataSyncService.isSyncing = false
        return ListenableWorker.Result.Success()
    }
}
