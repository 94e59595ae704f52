/*
 * Runs RecommendationsDislikeWorker directly with hand-built WorkerParameters and a fake remote
 * data source. It checks what doWork returns and what reached the remote. The input Data holds the
 * dislike as JSON under recommendation-dislike-key, written with the same Moshi instance the
 * worker is given. A good payload is sent once and succeeds, a missing or unparsable one fails
 * without a send, and a failing send retries or fails depending on the run attempt count.
 */
package com.jalvolin.contextmenu.recommendations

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
import com.jalvolin.domain.service.RecommendationsRemoteDataSource
import com.jalvolin.domainmodels.EntityType
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.RecommendationSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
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
class RecommendationsDislikeWorkerTest {
    /**
     * The worker is built by hand, so the factory in the parameters only has to exist and creates
     * nothing.
     */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * Given a failure, it throws on every send and records nothing; without one, it records each
     * dislike it receives.
     */
    private class Remote(private val failure: Exception? = null) : RecommendationsRemoteDataSource {
        val sent = mutableListOf<RecommendationDislike>()

        override suspend fun dislike(recommendationDislike: RecommendationDislike) {
            failure?.let { throw it }
            sent += recommendationDislike
        }
    }

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val dislike = RecommendationDislike("42", EntityType.Book, source = RecommendationSource("dalrorel"))

    /**
     * runAttemptCount goes straight into WorkerParameters, and the retry test varies it.
     */
    private fun run(input: Data, remote: Remote, runAttemptCount: Int = 0): Result {
        val context: Context = RuntimeEnvironment.getApplication()
        val executor = Executors.newSingleThreadExecutor()
        // Unconfined, used both here and for the worker, keeps doWork on the runBlocking thread.
        // The progress and foreground updaters throw, so the test fails if the worker ever uses
        // them.
        val params =
            WorkerParameters(
                UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0,
                executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
                ProgressUpdater { _, _, _ -> error("unused") },
                ForegroundUpdater { _, _, _ -> error("unused") },
            )
        return runBlocking { RecommendationsDislikeWorker(context, params, remote, moshi, Dispatchers.Unconfined).doWork() }
    }

    /**
     * This is a getter, so each access builds the Data afresh.
     */
    private val payload get() =
        workDataOf("recommendation-dislike-key" to moshi.adapter(RecommendationDislike::class.java).toJson(dislike))

    @Test
    fun theQueuedDislikeIsSentOnce() {
        val remote = Remote()
        assertEquals(Result.success(), run(payload, remote))
        assertEquals(listOf(dislike), remote.sent)
    }

    @Test
    fun aMissingOrUnreadablePayloadFailsWithoutRetrying() {
        val remote = Remote()
        assertEquals(Result.failure(), run(workDataOf(), remote))
        // An unreadable value fails the same way as a missing key, and neither run reaches the
        // remote.
        assertEquals(Result.failure(), run(workDataOf("recommendation-dislike-key" to "{not json"), remote))
        assertEquals(emptyList<RecommendationDislike>(), remote.sent)
    }

    @Test
    fun aFailedSendIsRetriedUntilTheThirdAttempt() {
        val offline = Remote(IOException("offline"))
        // With the send failing, attempt count 2 still retries, while 3 gives up with failure.
        assertEquals(Result.retry(), run(payload, offline, runAttemptCount = 2))
        assertEquals(Result.failure(), run(payload, offline, runAttemptCount = 3))
    }
}
