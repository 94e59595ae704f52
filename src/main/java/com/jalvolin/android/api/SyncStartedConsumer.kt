/*
 * Runs when the sync stream is subscribed. It records the worker's start time on the
 * elapsed-realtime clock, and the done and dispose handlers subtract that time.
 */
package com.jalvolin.android.api

import com.jalvolin.common.time.defaultClock
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class SyncStartedConsumer(private val worker: SyncWorker) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        Timber.d("Got subscribed - sync started!")
        worker.startTime = defaultClock.elapsedRealtime()
    }
}
