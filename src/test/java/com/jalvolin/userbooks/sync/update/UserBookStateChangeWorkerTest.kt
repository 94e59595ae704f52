/*
 * Runs UserBookStateChangeWorker directly, without WorkManager scheduling, by building its
 * WorkerParameters by hand and handing it a reflective UserBooksApi proxy that records each call
 * and answers with one fixed result. The input data comes from
 * UserBooksUpdateWorkHandler.buildInputData, so the tests also cover the keys that builder writes
 * and the worker reads. One test maps each kind of Update to the API method it must call. Another
 * maps HTTP statuses, IO errors and the attempt count to failure or retry. The last checks the
 * handler's hasBlockingUpdateWork over a list of WorkInfo.
 */
package com.jalvolin.userbooks.sync.update

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.sync.Update
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class UserBookStateChangeWorkerTest {

    /**
     * The worker is constructed directly, so this factory is only there to fill the parameter and
     * never needs to create anything.
     */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * Shared by every run in one test, so a test sees the calls of all its runs in order; JUnit
     * makes a new instance per test, so each test starts empty.
     */
    private val calls = mutableListOf<String>()

    /** Records each API call as "name arg" and answers every one with [answer]. */
    private fun api(answer: FetchResult<Unit>): UserBooksApi =
        Proxy.newProxyInstance(UserBooksApi::class.java.classLoader, arrayOf(UserBooksApi::class.java)) { _, method, args ->
            calls += "${method.name} ${args.first()}"
            // The same answer is returned whatever method is called, so every API method the
            // worker uses must return FetchResult<Unit> for the cast in the worker to hold.
            answer
        } as UserBooksApi

    /**
     * runAttemptCount is passed into the WorkerParameters, so a test can act as if the work had
     * already been retried that many times.
     */
    private fun run(input: Data, answer: FetchResult<Unit> = FetchSuccess(Unit), runAttemptCount: Int = 0): Result {
        val executor = Executors.newSingleThreadExecutor()
        // The arguments are, in order: a fresh id, the input, no tags, empty runtime extras, the
        // attempt count, generation 0, and the same executor as background and task executor. The
        // Unconfined dispatcher makes the worker's coroutine run on the caller's thread. The
        // progress and foreground updaters throw, so a worker that reported progress or asked for
        // the foreground would fail the test.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0,
            executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
            ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") },
        )
        val worker = UserBookStateChangeWorker(RuntimeEnvironment.getApplication(), params, Moshi.Builder().build(), api(answer))
        // Blocks until doWork finishes and returns its Result, so each assert below sees the
        // outcome of one complete run.
        return runBlocking { worker.doWork() }
    }

    /**
     * Builds a Retrofit error response with the given status and an empty body, wrapped the way
     * the API reports failures.
     */
    private fun httpError(code: Int) = FetchFailure<Unit>(HttpException(Response.error<Unit>(code, "".toResponseBody())))

    @Test
    fun eachQueuedUpdateReachesItsApiCall() {
        // The builder is called through the companion object here and directly on the class
        // further down, so both call forms are covered.
        val build = UserBooksUpdateWorkHandler.Companion
        // Saved with true is expected to call saveToSavedBooks with the book id, and Read with
        // false to call deleteFromMarkedAsReadBooks.
        assertEquals(Result.success(), run(build.buildInputData(42, Update.Saved, boolValue = true)))
        assertEquals(Result.success(), run(build.buildInputData(42, Update.Read, boolValue = false)))
        // The rating goes out as one ApiBookRating object, so its toString is what the recorded
        // call shows.
        assertEquals(Result.success(), run(build.buildInputData(42, Update.Rating, intValue = 4)))
        // For Follow the third argument, a URL, is what reaches the API, not the user id.
        assertEquals(Result.success(), run(build.buildInputData("u1", Update.Follow, "https://api.test/follow/u1")))
        assertEquals(Result.success(), run(build.buildInputData("r1", Update.RemoveReview, null)))
        // Each entry is the method name plus the string form of its first argument, in the order
        // of the runs above.
        assertEquals(
            listOf(
                "saveToSavedBooks 42",
                "deleteFromMarkedAsReadBooks 42",
                "saveRating ApiBookRating(bookId=42, rating=4)",
                "follow https://api.test/follow/u1",
                "removeReview r1",
            ),
            calls,
        )
    }

    @Test
    fun rejectedChangesFailAndPassingTroubleRetriesUpToTheLimit() {
        val saved = UserBooksUpdateWorkHandler.buildInputData(7, Update.Saved, boolValue = true)
        // 404 gives failure, while 408, 503 and an IOException give retry on the first attempt
        // (runAttemptCount 0).
        assertEquals(Result.failure(), run(saved, httpError(404)))
        assertEquals(Result.retry(), run(saved, httpError(408)))
        assertEquals(Result.retry(), run(saved, httpError(503)))
        assertEquals(Result.retry(), run(saved, FetchFailure(IOException("offline"))))
        // The same IOException gives failure once runAttemptCount is 5, so the retry limit lies
        // somewhere between 1 and 5 attempts.
        assertEquals(Result.failure(), run(saved, FetchFailure(IOException("offline")), runAttemptCount = 5))
        // Un-finishing is not sent at all.
        calls.clear()
        // Finished with false is expected to give failure, and the empty call list after this run
        // shows that no request is made.
        assertEquals(Result.failure(), run(UserBooksUpdateWorkHandler.buildInputData(7, Update.Finished, boolValue = false)))
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun aPendingChangeListedAfterAFinishedOneHoldsBackTheSync() {
        val handler = UserBooksUpdateWorkHandler(WorkManager.getInstance(RuntimeEnvironment.getApplication()), Moshi.Builder().build())
        // Both infos carry the worker's tag. The finished one comes first in the list, and the
        // still-enqueued one after it is expected to make the check return true.
        val finished = WorkInfo(UUID.randomUUID(), WorkInfo.State.SUCCEEDED, setOf("UserBookStateChangeV2"), runAttemptCount = 1)
        val pending = WorkInfo(UUID.randomUUID(), WorkInfo.State.ENQUEUED, setOf("UserBookStateChangeV2"))
        assertTrue(handler.hasBlockingUpdateWork(listOf(finished, pending)))
    }
}
