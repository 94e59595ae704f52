/*
 * Runs DownloadFileDao against an in-memory Room database that is built per test instance and
 * closed after each test. Main-thread queries are allowed because runBlocking calls the DAO on the
 * test thread. The tests fix which rows downloadQueue returns and in what order, how errors are
 * saved and reset, and how queueing treats a row that was inserted outside the queue.
 */
package com.jalvolin.storage.downloads.db

import androidx.room.Room
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.FileType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadDaoTest {

    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        DownloadFileDatabase::class.java,
    ).allowMainThreadQueries().build()

    private val dao = database.downloadFileDao()

    @After
    fun close() = database.close()

    /**
     * Builds an e-book row. Only the ISBN, the queue time, the error and the bypass flag vary.
     */
    private fun file(isbn: String, queued: Long, error: DownloadError? = null, bypassQueue: Boolean = false) =
        DownloadFileEntity(isbn, "$isbn.epub", FileType.EBook, bypassQueue, queued, 0, 0, error)

    /**
     * Rows are inserted out of order. The queue returns "a" (time 1) before "b" (time 2). It
     * leaves out the errored row and the bypass row, even though both have the smallest time, 0.
     */
    @Test
    fun queueHoldsUnfinishedFilesWithoutErrorInQueueOrder() = runBlocking {
        dao.insertDownloadFile(file("b", queued = 2))
        dao.insertDownloadFile(file("a", queued = 1))
        dao.insertDownloadFile(file("failed", queued = 0, error = DownloadError.Fatal))
        dao.insertDownloadFile(file("direct", queued = 0, bypassQueue = true))

        assertEquals(listOf("a", "b"), dao.downloadQueue().map { it.isbn })
    }

    /**
     * Both errors are stored. Resetting clears only the subscription error, which returns that row
     * to the queue, while the fatal error stays and its row stays out of the queue.
     */
    @Test
    fun errorsRoundTripAndOnlyRetryableOnesAreRequeued() = runBlocking {
        val subscription = DownloadError.UserSubscription(DownloadError.UserSubscription.Reason.InactiveSubscription)
        dao.queueDownloadFile(file("sub", queued = 1))
        dao.queueDownloadFile(file("fatal", queued = 1))
        dao.saveError("sub", subscription)
        dao.saveError("fatal", DownloadError.Fatal)
        // The subscription error, with its nested reason, reads back equal to what was saved.
        assertEquals(subscription, dao.findByIsbn("sub")?.error)

        dao.resetRetryableDownloads()

        assertNull(dao.findByIsbn("sub")?.error)
        assertEquals(DownloadError.Fatal, dao.findByIsbn("fatal")?.error)
        assertEquals(listOf("sub"), dao.downloadQueue().map { it.isbn })
    }

    /**
     * Queueing a row that bypassed the queue keeps the progress already downloaded, clears
     * bypassQueue and places the row after the existing queue.
     */
    @Test
    fun queueingAFileStartedOutsideTheQueueKeepsItsProgressAndPutsItLast() = runBlocking {
        dao.insertDownloadFile(file("queued", queued = 5))
        dao.insertDownloadFile(file("direct", queued = 0, bypassQueue = true).copy(progress = 40, fileSize = 100))
        assertEquals(listOf("queued"), dao.downloadQueue().map { it.isbn })

        // The call passes progress 0, bypassQueue true and time 0. The stored row still ends with
        // progress 40 and bypassQueue false, and it sorts after the row with time 5. So the queue
        // position is not taken from the passed time.
        dao.queueDownloadFile(file("direct", queued = 0, bypassQueue = true))

        val requeued = dao.findByIsbn("direct")!!
        assertEquals(40L, requeued.progress)
        assertEquals(false, requeued.bypassQueue)
        assertEquals(listOf("queued", "direct"), dao.downloadQueue().map { it.isbn })
    }
}
