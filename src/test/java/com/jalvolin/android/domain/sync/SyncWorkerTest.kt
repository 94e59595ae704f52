/*
 * Runs SyncWorker, built by the application's worker factory, against a local HTTP server that
 * answers 503 to every path. The test checks that the worker still returns success and that the
 * user and discovery paths were requested. It also checks that exactly one unique work named
 * sync_offline_bookmarks exists afterwards.
 */
package com.jalvolin.android.domain.sync

import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {

    /**
     * The handler runs on the server's own thread, so appends are synchronized on this list.
     */
    private val requested = mutableListOf<String>()

    /** The API on this machine, down for maintenance: every call answers 503. */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // The context "/" matches every path. A length of -1 means the 503 carries no body, and
        // close ends the exchange.
        createContext("/") { exchange ->
            synchronized(requested) { requested += exchange.requestURI.path }
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        // Port 0 at creation lets the system pick a free port, which the test reads back through
        // server.address.port.
        start()
    }

    /**
     * A delay of 0 stops the server at once and frees its port after each test.
     */
    @After
    fun stopServer() = server.stop(0)

    @Test
    fun theRegisteredSyncWorkerRunsEveryStepAndAServerErrorFailsNone() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        AppSharedStorage(app).saveRootUrl("http://localhost:${server.address.port}/api", true)
        val params = graphWorkerParameters(app)
        // Built through the application's factory, so the worker gets the dependencies the app
        // itself provides.
        val worker = app.workerFactory.createWorker(app, SyncWorker::class.java.name, params) as SyncWorker

        // Success is expected even though every request got a 503.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        // The user and the discovery links were asked for; the offline bookmarks wait for their own worker.
        assertTrue(requested.toString(), requested.containsAll(listOf("/api/users", "/api/discovery")))
        // Exactly one work info under this unique name means the worker enqueued the bookmark sync
        // once.
        val bookmarkSync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_offline_bookmarks").get()
        assertEquals(1, bookmarkSync.size)
    }
}
