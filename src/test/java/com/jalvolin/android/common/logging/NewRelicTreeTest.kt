/*
 * Feeds log calls through NewRelicTree into NewRelicRepository, whose coroutines run on a
 * StandardTestDispatcher so the test decides when they execute. Logs records every entry the
 * repository stores together with its batch key. It also records every new key the repository
 * saves. The first test checks which calls are forwarded and how an error entry is built. The
 * second checks that a batch is sent after a minute through unique work, and that later entries go
 * under the new key.
 */
package com.jalvolin.android.common.logging

import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.android.common.logging.new_relic.NewRelicRepository
import com.jalvolin.android.common.logging.new_relic.NewRelicWorkManager
import com.jalvolin.domain.datasource.local.CachedLog
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import com.jalvolin.domain.extensions.NewRelicLog
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewRelicTreeTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * WorkManager can be initialised only once per process, so an instance created after the first
     * falls back to the existing one.
     */
    private val workManager: WorkManager = try {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    } catch (e: IllegalStateException) {
        WorkManager.getInstance(context)
    }

    private class Logs : NewRelicLocalDataSource {
        val added = mutableListOf<Pair<String, CachedLog>>()
        val savedKeys = mutableListOf<String>()
        override suspend fun saveBatchCacheKey(key: String) { savedKeys += key }
        override suspend fun getBatchCacheKey(): String? = null
        /**
         * Appends and returns the new number of stored entries.
         */
        override suspend fun addLog(key: String, cachedLog: CachedLog): Int = added.add(key to cachedLog).let { added.size }
        override suspend fun getAllLogs(key: String): List<CachedLog> = added.filter { it.first == key }.map { it.second }
        override suspend fun clearAllLogs(key: String): Boolean = added.removeAll { it.first == key }
    }

    private val scheduler = TestCoroutineScheduler()
    private val logs = Logs()
    private val tree = NewRelicTree(NewRelicRepository(NewRelicWorkManager(workManager), logs, StandardTestDispatcher(scheduler)))

    @Test
    fun forwardsOnlyTaggedEntriesFromInfoUp() {
        tree.d("debug", NewRelicLog())
        tree.w("untagged")
        tree.e(IllegalStateException("boom"), "", NewRelicLog(mapOf("book" to 7, "none" to null)))
        // Nothing reaches Logs until the scheduler runs the coroutines the tree queued.
        scheduler.runCurrent()

        // single() proves that the debug entry and the untagged warning were both dropped, leaving
        // only the error.
        val (key, log) = logs.added.single()
        assertEquals("", key)
        assertEquals("Error", log.logLevel)
        // An empty message falls back to the throwable's.
        assertEquals("boom", log.message)
        assertTrue(log.errorMessage!!.startsWith("java.lang.IllegalStateException: boom"))
        // The null-valued extra is dropped; only the non-null one is kept.
        assertEquals(mapOf("book" to 7), log.extras)
    }

    @Test
    fun aBatchIsSentAfterAMinuteAndLaterLogsGoUnderANewKey() {
        tree.i("first", NewRelicLog())
        scheduler.runCurrent()
        // At 59 seconds no batch has been sent, so no key has been saved yet.
        scheduler.advanceTimeBy(59_000)
        scheduler.runCurrent()
        assertEquals(emptyList<String>(), logs.savedKeys)

        // Two more seconds pass the one-minute mark: the repository saves a fresh key and enqueues
        // the unique work.
        scheduler.advanceTimeBy(2_000)
        scheduler.runCurrent()
        val newKey = logs.savedKeys.single()
        assertTrue(workManager.getWorkInfosForUniqueWork("new-relic-worker").get().isNotEmpty())

        tree.i("second", NewRelicLog())
        scheduler.runCurrent()
        // The first entry kept its original key, and the second is filed under the key saved when
        // the batch was sent.
        assertEquals(listOf("", newKey), logs.added.map { it.first })
    }
}
