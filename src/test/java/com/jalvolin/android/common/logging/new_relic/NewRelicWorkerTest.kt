/*
 * Runs NewRelicWorker.doWork directly with hand-built WorkerParameters, so no WorkManager
 * scheduling is involved. Logs serves cached entries per batch key from a mutable map. Remote
 * records every entity sent and returns a fixed result, and NoUser reports no user. The tests
 * cover a successful send that clears only the named batch. They also cover retries on failure
 * until the fourth run, which drops the batch, and the no-key and empty-batch cases, which send
 * nothing.
 */
package com.jalvolin.android.common.logging.new_relic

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
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.CachedLog
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import com.jalvolin.domain.datasource.remote.NewRelicRemoteDataSource
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domainmodels.logging.NewRelicLogEntity
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewRelicWorkerTest {

    /**
     * Creates no worker for any class name; the worker under test is constructed directly instead.
     */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * Tests read stored afterwards to see which batches the worker cleared.
     */
    private class Logs(var stored: MutableMap<String, List<CachedLog>>) : NewRelicLocalDataSource {
        override suspend fun saveBatchCacheKey(key: String) = Unit
        override suspend fun getBatchCacheKey(): String? = null
        override suspend fun addLog(key: String, cachedLog: CachedLog): Int = 0
        override suspend fun getAllLogs(key: String): List<CachedLog> = stored[key].orEmpty()
        /**
         * Reports whether the batch existed and removes it if so.
         */
        override suspend fun clearAllLogs(key: String): Boolean = stored.remove(key) != null
    }

    private class Remote(val result: FetchResult<Unit>) : NewRelicRemoteDataSource {
        val sent = mutableListOf<NewRelicLogEntity>()
        /**
         * The entity is recorded even when the result is a failure, so sent counts every attempt.
         */
        override suspend fun log(logEntity: NewRelicLogEntity): FetchResult<Unit> = result.also { sent += logEntity }
    }

    private object NoUser : UserRepository {
        override suspend fun syncUser() = error("unused")
        override suspend fun clearUser() = Unit
        /**
         * With no user, the sent entity's common section is expected to carry user id 0.
         */
        override fun getUser() = null
        override val userIdFlow = MutableStateFlow<Int?>(null)
    }

    /**
     * runAttemptCount goes into the parameters so a test can run the worker as if earlier attempts
     * had already happened.
     */
    private fun run(input: Data, local: Logs, remote: Remote, runAttemptCount: Int = 0): Result {
        val executor = Executors.newSingleThreadExecutor()
        val params =
            WorkerParameters(
                UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0,
                executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
                ProgressUpdater { _, _, _ -> error("unused") },
                ForegroundUpdater { _, _, _ -> error("unused") },
            )
        val context: Context = RuntimeEnvironment.getApplication()
        // Dispatchers.Unconfined runs the worker's coroutine on the calling thread, and
        // runBlocking waits for the returned Result.
        return runBlocking { NewRelicWorker(context, params, Dispatchers.Unconfined, remote, local, NoUser).doWork() }
    }

    /**
     * Input naming batch k1, which the worker reads as the batch to send.
     */
    private val batch = workDataOf("new-relic-batch-key" to "k1")
    /**
     * Every cached entry is at the same level with the same time; only the message varies.
     */
    private fun log(message: String) = CachedLog("Error", 1L, message, null, null)

    @Test
    fun sendsTheNamedBatchAndClearsItOnSuccess() {
        val local = Logs(mutableMapOf("k1" to listOf(log("a"), log("b")), "k2" to listOf(log("c"))))
        val remote = Remote(FetchSuccess(Unit))
        assertEquals(Result.success(), run(batch, local, remote))
        // Only k1's two entries are sent, as one entity in their stored order.
        assertEquals(listOf(listOf("a", "b")), remote.sent.map { entity -> entity.logs.map { it.message } })
        assertEquals(0, remote.sent.single().common.userId)
        // Success removes k1 and leaves the unrelated k2 batch in place.
        assertEquals(setOf("k2"), local.stored.keys)
    }

    @Test
    fun failedSendRetriesThenDropsTheBatchOnTheFourthRun() {
        val local = Logs(mutableMapOf("k1" to listOf(log("a"))))
        val remote = Remote(FetchFailure(IOException("offline")))
        // With two earlier attempts this is the third run: the failure asks for a retry and k1
        // stays stored.
        assertEquals(Result.retry(), run(batch, local, remote, runAttemptCount = 2))
        assertEquals(setOf("k1"), local.stored.keys)
        // At count 3, the fourth run, the same failure ends in success and the batch is removed.
        assertEquals(Result.success(), run(batch, local, remote, runAttemptCount = 3))
        assertEquals(emptySet<String>(), local.stored.keys)
    }

    @Test
    fun noKeyOrEmptyBatchSucceedsWithoutSending() {
        val remote = Remote(FetchSuccess(Unit))
        // Data.EMPTY carries no batch key, and the worker still succeeds.
        assertEquals(Result.success(), run(Data.EMPTY, Logs(mutableMapOf()), remote))
        assertEquals(Result.success(), run(batch, Logs(mutableMapOf()), remote))
        // Both runs share one Remote, and neither sent anything through it.
        assertEquals(0, remote.sent.size)
    }
}
