package com.jalvolin.user_bookmarks.workers

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.LocalApi
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.user_bookmarks.db.UserBookmarkEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class SyncUserBookmarkJobTest {

    private val app = RuntimeEnvironment.getApplication() as JalvoLinApplication

    @After
    fun stopStandIn() = LocalApi.stop()

    /** The worker that the repository queues for a bookmark's uuid, as WorkManager makes it through the app's factory. */
    private fun syncOf(uuid: String) =
        app.workerFactory.createWorker(app, SyncUserBookmarkWorker::class.java.name, graphWorkerParameters(app, workDataOf("uuid" to uuid))) as SyncUserBookmarkWorker

    /**
     * Signed in on the API stand-in: a bookmark with a note, added on the device, reaches the account
     * when its sync runs, and once removed on the device, its next sync removes it there too.
     */
    @Test
    fun aBookmarkAddedOnTheDeviceReachesTheAccountAndSoDoesItsRemoval() {
        LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        val sync = syncOf("b-1")
        fun onAccount() = runBlocking { sync.userBookmarksApi.fetchUserBookmark("9789100010011").body()!!.embedded.userbookmarks }

        runBlocking {
            sync.userBookmarksDao.insertUserBookmark(UserBookmarkEntity("b-1", "9789100010011", 0.25, "2024-05-01T10:00:00Z", "At the ferry", 75_000, null))
            assertEquals(ListenableWorker.Result.success(), sync.doWork())
        }
        assertEquals(listOf(Triple("b-1", "At the ferry", 75_000L)), onAccount().map { Triple(it.uuid, it.comment, it.audioBookPosition) })

        runBlocking {
            sync.userBookmarksDao.deleteUserBookmark("b-1")
            assertEquals(ListenableWorker.Result.success(), syncOf("b-1").doWork())
        }
        assertEquals(emptyList<Any>(), onAccount())
    }

    /** The network drops before a bookmark added on the device reaches the account: its sync is tried again. */
    @Test
    fun aBookmarkSyncThatLosesTheNetworkIsTriedAgain() {
        val activity = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        val sync = syncOf("b-2")
        runBlocking { sync.userBookmarksDao.insertUserBookmark(UserBookmarkEntity("b-2", "9789100010011", 0.5, "2024-05-02T10:00:00Z", null, 90_000, null)) }
        LocalApi.offline(activity)

        assertEquals(ListenableWorker.Result.retry(), runBlocking { sync.doWork() })
    }
}
