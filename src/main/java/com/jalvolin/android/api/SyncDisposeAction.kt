/*
 * Runs when the sync subscription is disposed. It only logs how long the sync ran since the
 * worker's recorded start time.
 */
package com.jalvolin.android.api

import com.jalvolin.common.time.defaultClock
import io.reactivex.functions.Action
import timber.log.Timber

class SyncDisposeAction(private val worker: SyncWorker) : Action {
    override fun run() {
        Timber.d(
            "Got disposed - cancelling sync after %d ms",
            defaultClock.elapsedRealtime() - worker.startTime,
        )
    }
}
