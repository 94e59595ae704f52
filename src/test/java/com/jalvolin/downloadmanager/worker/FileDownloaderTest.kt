/*
 * Tests FileDownloader with an OkHttpClient supplied lazily. The verifyAndCleanup tests use temp
 * and output files in a TemporaryFolder. With differing sizes it throws and deletes both. With
 * equal sizes it moves the temp file into place, unless the output sits under a folder named
 * downloads, where the temp file is dropped and the existing output kept. The download tests use a
 * local JDK HttpServer and check that a server ignoring Range, or sending no length, still leaves
 * exactly the 10 bytes served.
 */
package com.jalvolin.downloadmanager.worker

import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileNotFoundException
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val downloader = FileDownloader(RuntimeEnvironment.getApplication(), lazy { OkHttpClient() })
    private val downloadFile = DownloadFile(isbn = "9789100000000", fileName = "book.mp3", type = FileType.AudioBook)

    @Test
    fun verifyAndCleanupRemovesBothFilesWhenSizesDiffer() {
        val temp = folder.newFile("temp.bb_download").apply { writeBytes(ByteArray(10)) }
        val output = folder.newFile("book.mp3")

        // Sizes 10 and 20 differ, so the call throws FileNotFoundException after deleting both
        // files.
        assertThrows(FileNotFoundException::class.java) {
            runBlocking { downloader.verifyAndCleanup(temp, output, 10, 20, null, downloadFile) }
        }
        assertFalse(temp.exists())
        assertFalse(output.exists())
    }

    @Test
    fun verifyAndCleanupMovesTempFileOutsideDownloadsFolder() {
        val temp = folder.newFile("temp.bb_download").apply { writeBytes(ByteArray(10)) }
        val output = File(folder.root, "book.mp3")

        // Equal sizes, and output is not under a downloads folder: the temp file becomes the
        // output with its 10 bytes.
        runBlocking { downloader.verifyAndCleanup(temp, output, 10, 10, null, downloadFile) }

        assertFalse(temp.exists())
        assertTrue(output.exists())
        assertEquals(10L, output.length())
    }

    @Test
    fun verifyAndCleanupDropsTempFileWhenOutputIsUnderDownloads() {
        val downloads = folder.newFolder("downloads")
        val temp = folder.newFile("temp.bb_download").apply { writeBytes(ByteArray(10)) }
        // The output already holds 16 bytes. Still 16 afterwards means the temp file was deleted,
        // not moved over it.
        val output = File(downloads, "book.mp3").apply { writeBytes(ByteArray(16)) }

        runBlocking { downloader.verifyAndCleanup(temp, output, 10, 10, null, downloadFile) }

        assertFalse(temp.exists())
        assertEquals(16L, output.length())
    }

    @Test
    fun aResumeAnsweredWithTheWholeFileStoresItOnce() {
        // The server on this machine ignores the Range header and sends all 10 bytes.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // Always replies 200 with the whole body, whatever Range the request carries.
            createContext("/book.mp3") { exchange ->
                val body = ByteArray(10) { it.toByte() }
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val output = File(folder.root, "book.mp3")
            // 4 bytes of an earlier try wait in the temp file.
            generateTemporaryDownloadFile(RuntimeEnvironment.getApplication(), output.absolutePath).writeBytes(ByteArray(4))

            runBlocking {
                downloader.download("http://localhost:${server.address.port}/book.mp3", downloadFile.copy(fileName = output.absolutePath), null) { false }
            }

            // Exactly bytes 0 to 9: had the reply been appended to the 4 bytes already stored, the
            // output would be 14 bytes long.
            assertEquals((0 until 10).map { it.toByte() }, output.readBytes().toList())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aReplyOfUnknownLengthIsStoredWhole() {
        // The server on this machine sends the 10 bytes chunked, with no Content-Length.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/book.mp3") { exchange ->
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { it.write(ByteArray(10) { i -> i.toByte() }) }
            }
            start()
        }
        try {
            val output = File(folder.root, "book.mp3")

            runBlocking {
                downloader.download("http://localhost:${server.address.port}/book.mp3", downloadFile.copy(fileName = output.absolutePath), null) { false }
            }

            // All 10 bytes arrive although no length was declared.
            assertEquals((0 until 10).map { it.toByte() }, output.readBytes().toList())
        } finally {
            server.stop(0)
        }
    }
}
