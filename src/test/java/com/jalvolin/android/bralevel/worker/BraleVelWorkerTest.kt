/*
 * Tests BraleVelWorker's outcomes for queued report input. Each run builds a proxy API that
 * records the first argument of any call and answers a given fetch result. It then builds
 * WorkerParameters with a chosen run-attempt count and runs doWork on the calling thread. A good
 * report is sent once and succeeds. Missing or malformed input fails without calling the API. A
 * failed send retries at attempt count 2 and fails at attempt count 3.
 */
package com.jalvolin.android.bralevel.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jalvolin.api.BraleVelApi
import com.jalvolin.api.service.ApiBraleVelRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.BraleVel
import com.jalvolin.domainmodels.BraleVelFormat
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BraleVelWorkerTest {

    /**
     * Fills the worker-factory parameter; it creates no workers.
     */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * The same Moshi instance writes the test input and is given to the worker, so the worker
     * reads it in the same JSON form.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val sent = mutableListOf<Any>()

    /**
     * The report uses the Downloaded format, whose title must appear in the request sent.
     */
    private val report = BraleVel(
        isbn = "9789100000000", assetId = "a1", progress = 0.5, reasonKey = "typo", description = "Page 3",
        format = BraleVelFormat.Downloaded, deviceModel = "Pixel", deviceOSVersion = "15", appVersion = "1.0", buildNumber = "1",
    )

    private fun run(input: Data, answer: FetchResult<Unit> = FetchSuccess(Unit), runAttemptCount: Int = 0): Result {
        // Every API method gets the same behaviour: it records its first argument and returns the
        // chosen answer.
        val api = Proxy.newProxyInstance(BraleVelApi::class.java.classLoader, arrayOf(BraleVelApi::class.java)) { _, _, args ->
            sent += args.first()
            answer
        } as BraleVelApi
        val executor = Executors.newSingleThreadExecutor()
        // The run-attempt count is the one input the retry tests vary. The progress and foreground
        // updaters throw if the worker ever uses them.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0,
            executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
            ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") },
        )
        // Unconfined dispatching keeps doWork on the runBlocking thread, so the result is ready
        // when run returns.
        val worker = BraleVelWorker(RuntimeEnvironment.getApplication(), params, ApiBraleVelRemoteDataSource(api), moshi, Dispatchers.Unconfined)
        return runBlocking { worker.doWork() }
    }

    private fun reportInput() =
        Data.Builder().putString("report-book-key", moshi.adapter(BraleVel::class.java).toJson(report)).build()

    @Test
    fun theQueuedReportIsSentWithItsFormatTitle() {
        assertEquals(Result.success(), run(reportInput()))
        // Exactly one API call was made. Its argument's text shows the ISBN and the Downloaded
        // format written as "downloaded".
        val apiReport = sent.single().toString()
        assertTrue(apiReport, apiReport.contains("isbn=9789100000000"))
        assertTrue(apiReport, apiReport.contains("format=downloaded"))
    }

    @Test
    fun aMissingOrUnreadableReportFailsAtOnceAndAFailedSendIsRetriedThreeTimes() {
        // With no report at all, or with unreadable JSON, the worker fails without retrying.
        assertEquals(Result.failure(), run(Data.EMPTY))
        assertEquals(Result.failure(), run(Data.Builder().putString("report-book-key", "{not json").build()))
        // Neither bad input reached the API.
        assertEquals(emptyList<Any>(), sent)
        val offline = FetchFailure<Unit>(IOException("offline"))
        // A failed send at attempt count 2 is still retried, while at count 3 the worker gives up
        // and fails.
        assertEquals(Result.retry(), run(reportInput(), offline, runAttemptCount = 2))
        assertEquals(Result.failure(), run(reportInput(), offline, runAttemptCount = 3))
    }
}
