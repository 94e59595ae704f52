/*
 * Tests DefaultUserBookmarksRepository over an in-memory Room database, the process's WorkManager
 * and a reflection proxy for UserBookmarksApi. The proxy's fetchUserBookmark answer can be swapped
 * within a test. Adds and removes are checked against the stored rows and against how many
 * WorkManager jobs carry the "SyncUserBookmarkWorker" tag. Updates are checked to replace one
 * book's rows only when the fetch succeeds.
 */
package com.jalvolin.user_bookmarks.repository

import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.domainmodels.UserBookmark
import com.jalvolin.user_bookmarks.api.ApiUserBookmark
import com.jalvolin.user_bookmarks.api.Embedded
import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.user_bookmarks.api.UserBookmarksResponse
import com.jalvolin.user_bookmarks.db.UserBookmarksDatabase
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class DefaultUserBookmarksRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, UserBookmarksDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * WorkManager.initialize throws IllegalStateException if WorkManager is already set up in the
     * process, for example by an earlier test instance. In that case the existing instance is
     * used.
     */
    private val workManager: WorkManager = try {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    } catch (e: IllegalStateException) {
        WorkManager.getInstance(context)
    }

    /** The server's answer to fetchUserBookmark. */
    private var answer: () -> Response<UserBookmarksResponse> = { throw IOException("offline") }

    /**
     * Only fetchUserBookmark is answered. Any other method throws with its own name, so an
     * unexpected call fails visibly.
     */
    private val api = Proxy.newProxyInstance(UserBookmarksApi::class.java.classLoader, arrayOf(UserBookmarksApi::class.java)) { _, method, _ ->
        if (method.name == "fetchUserBookmark") answer() else throw UnsupportedOperationException(method.name)
    } as UserBookmarksApi

    private val repository = DefaultUserBookmarksRepository(workManager, api, database.userBookmarkDao())

    @After
    fun close() = database.close()

    /**
     * All test bookmarks share a position of 0.5, a note built from the uuid and an audio position
     * of 42.
     */
    private fun bookmark(uuid: String, isbn: String, timestamp: String) = UserBookmark(uuid, isbn, 0.5, timestamp, "note $uuid", audioBookPosition = 42L)

    /**
     * Uuids are sorted so assertions do not depend on the order the DAO returns rows in.
     */
    private fun stored(isbn: String) = runBlocking { repository.getUserBookmarks(isbn).first().map { it.uuid }.sorted() }

    /**
     * Counts every job with the tag that WorkManager holds, jobs from earlier tests included, so
     * tests compare against a count taken first.
     */
    private fun queuedSyncs() = workManager.getWorkInfosByTag("SyncUserBookmarkWorker").get().size

    /**
     * Each add and each removal queues exactly one sync job. Three adds raise the count by 3, and
     * the removal brings it to 4 above the start.
     */
    @Test
    fun addedBookmarksAreKeptPerBookAndQueuedForSync() = runBlocking {
        val queuedBefore = queuedSyncs()
        repository.addUserBookmark(bookmark("late", "isbn", "2024-02-01"))
        repository.addUserBookmark(bookmark("early", "isbn", "2024-01-01"))
        repository.addUserBookmark(bookmark("other", "other-isbn", "2024-01-01"))

        assertEquals(listOf("early", "late"), stored("isbn"))
        // Full equality shows that every field, note and audio position included, reads back
        // unchanged.
        assertEquals(bookmark("early", "isbn", "2024-01-01"), repository.getUserBookmarks("isbn").first().single { it.uuid == "early" })
        assertEquals(queuedBefore + 3, queuedSyncs())

        repository.removeUserBookmark("late")

        assertEquals(listOf("early"), stored("isbn"))
        assertEquals(queuedBefore + 4, queuedSyncs())
    }

    /**
     * A second add with a stored uuid fails, and the first bookmark's timestamp is kept.
     */
    @Test
    fun aBookmarkWhoseUuidIsStoredAlreadyIsRefusedAndTheStoredOneKept() = runBlocking {
        repository.addUserBookmark(bookmark("same", "isbn", "2024-01-01"))

        val again = runCatching { repository.addUserBookmark(bookmark("same", "isbn", "2024-02-01")) }

        assertTrue(again.isFailure)
        assertEquals(listOf("2024-01-01"), repository.getUserBookmarks("isbn").first().map { it.timestamp })
    }

    /**
     * The first update meets the default answer, which throws IOException, and the second gets
     * HTTP 500. Neither touches the stored rows. The successful third update replaces "local" with
     * "remote" for this ISBN only.
     */
    @Test
    fun theServersListReplacesTheBooksBookmarksUnlessTheFetchFails() = runBlocking {
        repository.addUserBookmark(bookmark("local", "isbn", "2024-01-01"))
        repository.addUserBookmark(bookmark("kept", "other-isbn", "2024-01-01"))

        repository.updateUserBookmarks("isbn")
        answer = { Response.error(500, "".toResponseBody()) }
        repository.updateUserBookmarks("isbn")
        assertEquals(listOf("local"), stored("isbn"))

        answer = {
            Response.success(UserBookmarksResponse(Embedded(listOf(ApiUserBookmark("remote", "isbn", 0.1, "2024-03-01", null)))))
        }
        repository.updateUserBookmarks("isbn")

        assertEquals(listOf("remote"), stored("isbn"))
        assertEquals(listOf("kept"), stored("other-isbn"))
    }
}
