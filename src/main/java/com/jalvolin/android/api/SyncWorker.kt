/*
 * Defines the RxWorker for the data sync and the factory that builds it. startTime stays 0 until
 * SyncStartedConsumer writes it on subscription; SyncDoneConsumer and SyncDisposeAction then read
 * it to log durations. onStopped only adds a log line after the base handling.
 */
package com.jalvolin.android.api

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import timber.log.Timber

class SyncWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    var startTime: Long = 0

    override fun onStopped() {
        super.onStopped()
        Timber.d("Got a stop signal ")
    }

    class SyncWorkerFactory : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters,
        ): ListenableWorker? {
            // Only this worker's class name is handled. Returning null for any other name lets
            // WorkManager fall back to its default worker creation.
            return if (workerClassName == SyncWorker::class.java.name) {
                SyncWorker(appContext, workerParameters).apply {
                    Timber.d("Create SyncWorker")
                }
            } else {
                null
            }
        }
    }
}
