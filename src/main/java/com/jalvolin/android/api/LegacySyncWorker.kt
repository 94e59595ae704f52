/*
 * Runs a full sync as a WorkManager RxWorker, getting the sync interactor from the app-level
 * component through the application context. createWork builds a Single that maps the sync's
 * completion to success, and maps any error, including a timeout after five minutes, to failure.
 * It also logs the elapsed time on success or disposal. startTime is written on subscribe and read
 * by the dispose and success hooks, so both durations are measured from subscription. The nested
 * factory creates this worker only when WorkManager asks for its class name.
 */
package com.jalvolin.android.api

import android.content.Context
import android.os.SystemClock
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.common.di.ComponentFetcher
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class LegacySyncWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    private var startTime: Long = 0L


    override fun createWork(): Single<Result> {
        Timber.d("SyncWorker.createWork() ")

        // The application object must implement ComponentFetcher; otherwise, this cast throws a
        // ClassCastException.
        return (applicationContext.applicationContext as ComponentFetcher)
            .fetchComponent(AppComponent::class.java)
            .syncInteractor().performFullSync()
            .timeout(MAX_SYNC_TIME, TimeUnit.MINUTES, Schedulers.computation())
            .toSingle { Result.success() }
            .onErrorReturn { e ->
                Timber.e(e, "Error occurred during syncing!")
                // The error is swallowed here, so WorkManager receives a final failure result
                // instead of an error signal.
                Result.failure()
            }
            .doOnSubscribe {
                // TODO: Consider adding some analytics data

                Timber.d("Got subscribed - sync started!")
                startTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                // TODO: Consider adding some analytics data

                val endTime = SystemClock.elapsedRealtime()
                Timber.d("Got disposed - cancelling sync after %d ms", endTime - startTime)
            }
            .doOnSuccess { result ->
                // TODO: Consider adding some analytics data

                val endTime = SystemClock.elapsedRealtime()
                Timber.d("Sync took %d ms!", endTime - startTime)
            }
            .subscribeOn(Schedulers.io())
    }

    // Disposes the running sync and drops the future adapter
    override fun onStopped() {
        super.onStopped()

        // TODO: Consider adding some analytics data

        Timber.d("Got a stop signal ")
    }

    class SyncWorkerFactory : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters,
        ): ListenableWorker? {
            return if (workerClassName == LegacySyncWorker::class.java.name) {
                LegacySyncWorker(
                    appContext,
                    workerParameters,
                ).also {
                    Timber.d("Create SyncWorker")
                }
            } else {
                // Returning null lets WorkManager use its default creation path for any other
                // worker class.
                null
            }
        }
    }
    companion object {

        private const val MAX_SYNC_TIME = 5L

    }
}
