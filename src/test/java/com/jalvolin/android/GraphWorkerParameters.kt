/*
 * Builds WorkerParameters that hand the app's injected worker factory to a worker made directly in
 * a test, with a random id and the given input.
 */
package com.jalvolin.android

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers

/** Parameters for making a registered worker through the app's own worker factory, with its [input]. */
fun graphWorkerParameters(app: JalvoLinApplication, input: Data = Data.EMPTY): WorkerParameters {
    // One single-thread executor serves as both the background executor and the task executor's
    // base, so their work runs in order on one thread.
    val executor = Executors.newSingleThreadExecutor()
    // Any progress or foreground update throws instead of reaching WorkManager.
    return WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), app.workerFactory,
        ProgressUpdater { _, _, _ -> error("unused") },
        ForegroundUpdater { _, _, _ -> error("unused") },
    )
}
