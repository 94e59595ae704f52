/*
 * Runs UpvoteWorker.doWork directly with hand-built WorkerParameters, without a WorkManager
 * instance. The fake remote source shows which remote call each input triggers. Input uses the
 * keys "upvote_action" and "review_id", and the run attempt count is set by the caller to check
 * when failures stop being retried.
 */
package com.jalvolin.android.rating

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpvoteWorkerTest {

    private object NoWorkers : WorkerFactory() {
        /**
         * Returns null for every class name.
         */
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * Each call builds fresh parameters, so runs share only the fake passed in.
     */
    private fun run(input: Data, reviews: FakeReviewsRemoteDataSource, runAttemptCount: Int = 0): Result {
        val context: Context = RuntimeEnvironment.getApplication()
        // The one executor serves as both the background executor and the task executor.
        val executor = Executors.newSingleThreadExecutor()
        val params =
            WorkerParameters(
                UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0,
                executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
                ProgressUpdater { _, _, _ -> error("unused") },
                ForegroundUpdater { _, _, _ -> error("unused") },
            )
        // The Unconfined dispatcher lets `doWork` run straight through inside `runBlocking`.
        return runBlocking { UpvoteWorker(context, params, reviews, Dispatchers.Unconfined).doWork() }
    }

    @Test
    fun actionCodeChoosesUpvoteOrDelete() {
        val reviews = FakeReviewsRemoteDataSource(FetchSuccess(Unit))
        // Action 0 makes an upvote call and action 1 makes a delete call, both reported as
        // success.
        assertEquals(Result.success(), run(workDataOf("upvote_action" to 0, "review_id" to "r1"), reviews))
        assertEquals(Result.success(), run(workDataOf("upvote_action" to 1, "review_id" to "r2"), reviews))
        assertEquals(listOf("upvote r1", "delete r2"), reviews.calls)
    }

    @Test
    fun missingReviewIdFailsWithoutCall() {
        val reviews = FakeReviewsRemoteDataSource(FetchSuccess(Unit))
        // Without a review id the worker fails before any remote call.
        assertEquals(Result.failure(), run(workDataOf("upvote_action" to 0), reviews))
        assertEquals(emptyList<String>(), reviews.calls)
    }

    @Test
    fun failuresRetryUntilTheFourthRun() {
        val input = workDataOf("upvote_action" to 0, "review_id" to "r1")
        val failing = FakeReviewsRemoteDataSource(FetchFailure(IOException("offline")))
        // Attempt counts 0 to 2 return retry; at count 3, the fourth run, a failure becomes final.
        assertEquals(Result.retry(), run(input, failing, runAttemptCount = 2))
        assertEquals(Result.failure(), run(input, failing, runAttemptCount = 3))
        // An unknown action code is a failure too, retried the same way.
        assertEquals(Result.retry(), run(workDataOf("upvote_action" to 7, "review_id" to "r1"), failing))
    }
}
