/*
 * Handles a finished sync result. It logs the time elapsed since the worker's start time and tells
 * the sync service that it is done, whatever the result.
 */
package com.jalvolin.android.api

import androidx.work.ListenableWorker
import com.jalvolin.common.time.defaultClock
import io.reactivex.functions.Consumer
import timber.log.Timber

class SyncDoneConsumer(private val worker: SyncWorker, private val dataSyncService: DataSyncService) :
    Consumer<ListenableWorker.Result> {
    override fun accept(result: ListenableWorker.Result) {
        Timber.d("Sync took %d ms!", defaultClock.elapsedRealtime() - worker.startTime)
        dataSyncService.notifyDone()
    }
}
