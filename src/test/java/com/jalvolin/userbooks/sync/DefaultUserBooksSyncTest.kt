package com.jalvolin.userbooks.sync

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.google.firebase.perf.FirebasePerformance
import com.jalvolin.android.domain.AppLegacyDataSyncService
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.api.FinishedBooksResponse
import com.jalvolin.userbooks.api.MarkedAsReadResponse
import com.jalvolin.userbooks.api.MyRatingsResponse
import com.jalvolin.userbooks.api.SavedBooksResponse
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FollowEntity
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReviewEntity
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.sync.performance.UserBooksPerformanceTracker
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultUserBooksSyncTest {

    private class Login(override val isLoggedIn: Boolean) : LoginStorage {
        override fun liveIsLoggedIn(): LiveData<Boolean> = MutableLiveData(isLoggedIn)
    }

    /** Keeps what the sync hands to local storage. */
    private class Tables : UserBooksTransactionHandler {
        var myBooks: Pair<List<SavedBook>, List<Bookmark>>? = null
        var ratings: List<Rating>? = null
        var readBooks: List<ReadBook>? = null
        var updated = false

        override suspend fun updateMyTables(
            ratings: List<Rating>?,
            finishedBooks: List<FinishedBook>?,
            readBooks: List<ReadBook>?,
            narrationRatings: List<NarrationRating>?,
            reviews: List<ReviewEntity>?,
            follows: List<FollowEntity>?,
        ) {
            updated = true
            this.ratings = ratings
            this.readBooks = readBooks
        }

        override suspend fun updateMyBooks(savedBooks: List<SavedBook>, bookmarks: List<Bookmark>): Int {
            myBooks = savedBooks to bookmarks
            return (savedBooks.map { it.bookId } + bookmarks.map { it.bookId }).distinct().size
        }

        override suspend fun clearUserBooks() = Unit
    }

    private val context = RuntimeEnvironment.getApplication()
    private val workManager: WorkManager = try {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    } catch (e: IllegalStateException) {
        WorkManager.getInstance(context)
    }

    private fun syncService(login: LoginStorage) = AppLegacyDataSyncService(workManager, login, NetworkType.CONNECTED)

    private fun sync(tables: Tables, login: LoginStorage, dataSync: LegacyDataSyncService, failing: Set<String>) =
        DefaultUserBooksSync(
            tables,
            login,
            dataSync,
            service(fakeApi { name, _ -> if (name in failing) FetchFailure<Any>(IOException(name)) else answer(name) }),
            UserBooksPerformanceTracker(FirebasePerformance.getInstance()),
        )

    private fun answer(name: String): Any? = when (name) {
        "fetchActiveBookMarks" -> FetchSuccess(BookmarksResponse(1, links(null), BookmarksResponse.Embedded(listOf(BookmarksResponse.ApiBookmark(2, DateTime(5L))))))
        "fetchSavedBooks" -> FetchSuccess(SavedBooksResponse(2, links(null), SavedBooksResponse.Embedded(listOf(SavedBooksResponse.ApiSavedBook(1, DateTime(1L)), SavedBooksResponse.ApiSavedBook(2, DateTime(2L))))))
        "fetchMyRatings" -> FetchSuccess(MyRatingsResponse(1, links(null), MyRatingsResponse.Embedded(listOf(MyRatingsResponse.ApiBookRating(1, 5)))))
        "fetchMarkedAsReadBooks" -> FetchSuccess(MarkedAsReadResponse(1, links(null), MarkedAsReadResponse.Embedded(listOf(MarkedAsReadResponse.ApiReadBook(9)))))
        "fetchFinishedBooks" -> FetchSuccess(FinishedBooksResponse(0, links(null), FinishedBooksResponse.Embedded(emptyList())))
        else -> null
    }

    private fun LiveData<LoadState<Unit>>.settled(): LoadState<Unit>? {
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun syncStoresMyBooksAndTheOtherListsWhileAFailingListStaysUntouched() = runBlocking {
        val tables = Tables()
        val dataSync = syncService(Login(true))

        // Narration ratings, reviews and follows are not answered, so they fail like ratings.
        sync(tables, Login(true), dataSync, failing = setOf("fetchMyRatings")).performSync()

        assertEquals(listOf(1, 2), tables.myBooks!!.first.map { it.bookId })
        assertEquals(listOf(2), tables.myBooks!!.second.map { it.bookId })
        assertEquals(listOf(ReadBook(9)), tables.readBooks)
        assertNull(tables.ratings)
        assertEquals(LoadState.Success(Unit), dataSync.liveSyncState.settled())
    }

    @Test
    fun aLoggedOutUserIsNotSynced() = runBlocking {
        val tables = Tables()
        val dataSync = syncService(Login(false))

        sync(tables, Login(false), dataSync, failing = emptySet()).performSync()

        assertNull(tables.myBooks)
        assertNull(dataSync.liveSyncState.settled())
    }

    @Test
    fun aFailureOfMyBooksEndsTheSyncAsAnError() {
        val tables = Tables()
        val dataSync = syncService(Login(true))

        assertThrows(IOException::class.java) {
            runBlocking { sync(tables, Login(true), dataSync, failing = setOf("fetchSavedBooks")).performSync() }
        }

        assertTrue(!tables.updated)
        assertTrue(dataSync.liveSyncState.settled() is LoadState.Error)
    }
}
