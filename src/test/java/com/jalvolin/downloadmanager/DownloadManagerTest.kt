/*
 * Checks three things on DownloadManager: how download failures map to stored errors or reported
 * events, how an ebook download is prepared, and how an unfinished ebook download is handed to the
 * queue. The manager comes from downloadManagerOver, so its work runs on the calling thread. Its
 * local data source proxy records each call's method name and arguments. That proxy answers
 * findByIsbn with the stored field, which each test sets before calling the manager.
 */
package com.jalvolin.downloadmanager

import android.os.Looper
import android.system.ErrnoException
import android.system.OsConstants
import androidx.lifecycle.MediatorLiveData
import androidx.work.WorkManager
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {

    /**
     * Each entry is a method name paired with its arguments, with the coroutine continuation left
     * out.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private var stored: DownloadFile? = null

    /** Records every call; findByIsbn answers with [stored], the live queries with empty data. */
    private val localDataSource = Proxy.newProxyInstance(
        DownloadLocalDataSource::class.java.classLoader,
        arrayOf(DownloadLocalDataSource::class.java),
    ) { _, method, args ->
        calls += method.name to args.orEmpty().filterNot { it is kotlin.coroutines.Continuation<*> }
        // The list and live queries return empty results; any other method returns Unit.
        when (method.name) {
            "findByIsbn" -> stored
            "downloadFiles", "downloadQueue" -> emptyList<DownloadFile>()
            "liveDownloadFiles", "liveByIsbn", "liveByIsbns" -> MediatorLiveData<Any>()
            else -> Unit
        }
    } as DownloadLocalDataSource

    private val manager = downloadManagerOver(localDataSource)

    private val file = DownloadFile(isbn = "isbn", fileName = "/tmp/none", type = FileType.AudioBook)

    /**
     * single() throws unless handleDownloadException made exactly one saveError call. Index 1 is
     * the saved error, the second argument after the ISBN.
     */
    private fun savedErrorFor(exception: Exception): Any? {
        calls.clear()
        runBlocking { manager.handleDownloadException(exception, file) }
        return calls.single { it.first == "saveError" }.second[1]
    }

    @Test
    fun downloadFailuresAreStoredAsTheErrorTheirCauseCallsFor() {
        // A MissingFormatArgumentException counts as Fatal, and an HTTP 503 counts as Temporary.
        assertSame(DownloadError.Fatal, savedErrorFor(MissingFormatArgumentException("%s")))
        assertSame(
            DownloadError.Temporary,
            savedErrorFor(HttpException(Response.error<Any>(503, "".toResponseBody()))),
        )
        // An IOException whose direct cause is ErrnoException with ENOSPC is stored as OutOfSpace.
        assertSame(
            DownloadError.OutOfSpace,
            savedErrorFor(IOException(ErrnoException("write", OsConstants.ENOSPC))),
        )
        // Only a direct ErrnoException cause counts as a full disk.
        assertSame(
            DownloadError.Temporary,
            savedErrorFor(IOException(IOException(ErrnoException("write", OsConstants.ENOSPC)))),
        )
        // An unrecognised exception falls back to Temporary.
        assertSame(DownloadError.Temporary, savedErrorFor(IllegalStateException()))
    }

    @Test
    fun aDomainErrorRemovesTheDownloadAndIsReportedInsteadOfStored() {
        val exception = JalvoLinDomainException(JalvoLinErrorReason.LicenseLimitReached)
        calls.clear()

        runBlocking { manager.handleDownloadException(exception, file) }

        // A domain exception only deletes the download; no saveError call is made.
        assertEquals(listOf("deleteByIsbn"), calls.map { it.first })
        // The license error event reaches licenseErrorEvents only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(exception, manager.licenseErrorEvents.value?.content)
    }

    @Test
    fun preparingAnEbookDownloadKeepsAFinishedOneAndRemovesAQueuedOne() {
        // Progress equals size, so this ebook download is finished and is returned as it is, with
        // no delete.
        stored = file.copy(fileSize = 10, progress = 10)
        assertEquals(stored, runBlocking { manager.prepareEBookDownload("isbn") })
        assertEquals(emptyList<String>(), calls.map { it.first }.filter { it == "deleteByIsbn" })

        stored = file
        // The file has size and progress both 0, so it is unfinished. It is deleted and null is
        // returned.
        assertNull(runBlocking { manager.prepareEBookDownload("isbn") })
        assertEquals(listOf("deleteByIsbn"), calls.map { it.first }.filter { it == "deleteByIsbn" })
    }

    @Test
    fun anEbookDownloadCutShortIsHandedToTheQueueOnlyWhileUnfinished() {
        // This ebook bypassed the queue and stopped at 4 of 10.
        stored = file.copy(type = FileType.EBook, bypassQueue = true, fileSize = 10, progress = 4)
        calls.clear()

        manager.queueOngoingDownload("isbn")

        // The file handed to queueDownloadFile equals the stored one.
        assertEquals(stored, calls.single { it.first == "queueDownloadFile" }.second[0])
        // Queuing enqueues exactly one piece of work under the unique name
        // "jalvolin-download-worker".
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosForUniqueWork("jalvolin-download-worker").get()
        assertEquals(1, work.size)

        // Once finished, the manager only looks the file up and neither queues it nor starts work.
        stored = stored!!.copy(progress = 10)
        calls.clear()
        manager.queueOngoingDownload("isbn")
        assertEquals(listOf("findByIsbn"), calls.map { it.first })
    }
}
