/*
 * Runs a DownloadWorker built by the app's worker factory against a JDK HttpServer on localhost.
 * The server answers the license request with JSON whose download link points back at itself, then
 * serves the file. The app's root URL is pointed at that server. One queued audiobook edition is
 * then downloaded by calling doWork directly, and the test checks the stored row, the queue, the
 * recorded path and the file.
 */
package com.jalvolin.downloadmanager.worker

import androidx.work.ListenableWorker
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadQueueState
import com.jalvolin.downloadmanager.extensions.state
import com.jalvolin.downloadmanager.utils.DownloadFileUtils
import com.sun.net.httpserver.HttpServer
import java.io.File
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
class DownloadWorkerTest {

    private val isbn = "9789100000001"
    /**
     * 1000 bytes counting 0 to 255 and wrapping, so the stored size can be checked exactly.
     */
    private val audio = ByteArray(1000) { it.toByte() }

    /** The API on this machine: the edition's license, and the file its download link names. */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // The download href uses the server's own bound port, so the worker's file request comes
        // back to the context below.
        createContext("/api/content/$isbn/license") { exchange ->
            val body = """{"isbn":"$isbn","tracks":[{"start":0,"end":60}],"assetid":"asset-1",
                "_links":{"download":{"href":"http://localhost:${address.port}/files/$isbn","method":"GET"}}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The Content-Length given equals the body's size.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/files/$isbn") { exchange ->
            exchange.sendResponseHeaders(200, audio.size.toLong())
            exchange.responseBody.use { it.write(audio) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * The registered worker fetches the license and then the file its link names. (A short name:
     * Robolectric's data folder holds it, and the download's temp file name encodes that path.)
     */
    @Test
    fun aQueuedEditionIsDownloaded() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        // The root URL ends in /api, so the license path /api/content/<isbn>/license resolves on
        // this server.
        AppSharedStorage(app).saveRootUrl("http://localhost:${server.address.port}/api", true)
        val params = graphWorkerParameters(app)
        val worker = app.workerFactory.createWorker(app, DownloadWorker::class.java.name, params) as DownloadWorker
        // Builds the target from the same directory and name functions the app uses; the queued
        // row records this path.
        val target = File(DownloadFileUtils.getDownloadsDir(app), DownloadFileUtils.generateBookName(isbn, FileType.AudioBook))

        runBlocking {
            worker.downloadLocalDataSource.queueDownloadFile(DownloadFile(isbn, target.absolutePath, FileType.AudioBook))

            // Calls doWork directly rather than through WorkManager's scheduling.
            assertEquals(ListenableWorker.Result.success(), worker.doWork())

            // The row is finished, the queue empty, and the file is stored (encrypted) at its path.
            val stored = worker.downloadLocalDataSource.findByIsbn(isbn)!!
            assertEquals(DownloadQueueState.Downloaded, stored.state)
            // The stored size is the 1000 bytes the server sent.
            assertEquals(audio.size.toLong(), stored.fileSize)
            assertTrue(worker.downloadLocalDataSource.downloadQueue().isEmpty())
            // The manager's lookup returns the path recorded on the row.
            assertEquals(target.absolutePath, worker.downloadManager.getDownloadedEditionFilePath(isbn))
            assertTrue(target.isFile)
        }
    }
}
