/*
 * Tests DefaultUserBooksSync with fakes. Tables records what the sync writes to local storage,
 * Login fixes the logged-in flag, and a proxy logs each LegacyDataSyncService call into notified.
 * The API is the shared fakeApi: it answers by method name from answer, and names in failing
 * return FetchFailure with an IOException whose message is that name. The tests fix which failures
 * the sync tolerates. A failing secondary list leaves its table argument null, while a failure of
 * saved books ends the whole sync.
 */
package com.jalvolin.userbooks.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.FirebasePerformance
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
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DefaultUserBooksSyncTest {

    /**
     * Both the plain flag and the LiveData report the same constant.
     */
    private class Login(override val isLoggedIn: Boolean) : LoginStorage {
        override fun liveIsLoggedIn(): LiveData<Boolean> = MutableLiveData(isLoggedIn)
    }

    /** Keeps what the sync hands to local storage. */
    private class Tables : UserBooksTransactionHandler {
        var myBooks: Pair<List<SavedBook>, List<Bookmark>>? = null
        var ratings: List<Rating>? = null
        var readBooks: List<ReadBook>? = null
        /**
         * Only updateMyTables sets this, so false means that call never happened.
         */
        var updated = false

        /**
         * Records only ratings and read books. The other lists are accepted and ignored.
         */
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

        /**
         * Returns the number of distinct book ids across saved books and bookmarks. With the
         * canned data, saves 1 and 2 plus bookmark 2 give 2.
         */
        override suspend fun updateMyBooks(savedBooks: List<SavedBook>, bookmarks: List<Bookmark>): Int {
            myBooks = savedBooks to bookmarks
            return (savedBooks.map { it.bookId } + bookmarks.map { it.bookId }).distinct().size
        }

        override suspend fun clearUserBooks() = Unit
    }

    /** The sync state the app shows: each notification the sync sends, in order. */
    private val notified = mutableListOf<String>()
    /**
     * Each call is logged as its method name. If the call has arguments, ":" and each argument's
     * message are appended, and every argument is cast to Throwable. Returning null serves methods
     * that return nothing.
     */
    private val dataSync = Proxy.newProxyInstance(LegacyDataSyncService::class.java.classLoader, arrayOf(LegacyDataSyncService::class.java)) { _, method, args ->
        notified += method.name + (args?.joinToString(prefix = ":") { (it as Throwable).message.orEmpty() } ?: "")
        null
    } as LegacyDataSyncService

    /**
     * A failing name yields FetchFailure carrying IOException(name), so the name shows up as the
     * error message in notified.
     */
    private fun sync(tables: Tables, login: LoginStorage, failing: Set<String>) =
        DefaultUserBooksSync(
            tables,
            login,
            dataSync,
            service(fakeApi { name, _ -> if (name in failing) FetchFailure<Any>(IOException(name)) else answer(name) }),
            UserBooksPerformanceTracker(FirebasePerformance.getInstance()),
        )

    /**
     * Canned one-page answers, each with no next link. Names not listed return null, which makes
     * fakeApi throw.
     */
    private fun answer(name: String): Any? = when (name) {
        "fetchActiveBookMarks" -> FetchSuccess(BookmarksResponse(1, links(null), BookmarksResponse.Embedded(listOf(BookmarksResponse.ApiBookmark(2, DateTime(5L))))))
        "fetchSavedBooks" -> FetchSuccess(SavedBooksResponse(2, links(null), SavedBooksResponse.Embedded(listOf(SavedBooksResponse.ApiSavedBook(1, DateTime(1L)), SavedBooksResponse.ApiSavedBook(2, DateTime(2L))))))
        "fetchMyRatings" -> FetchSuccess(MyRatingsResponse(1, links(null), MyRatingsResponse.Embedded(listOf(MyRatingsResponse.ApiBookRating(1, 5)))))
        "fetchMarkedAsReadBooks" -> FetchSuccess(MarkedAsReadResponse(1, links(null), MarkedAsReadResponse.Embedded(listOf(MarkedAsReadResponse.ApiReadBook(9)))))
        "fetchFinishedBooks" -> FetchSuccess(FinishedBooksResponse(0, links(null), FinishedBooksResponse.Embedded(emptyList())))
        else -> null
    }

    /**
     * Ratings fail, yet saved books 1 and 2, bookmark 2 and read book 9 are stored. Ratings are
     * passed as null and the sync still reports start then done, not an error.
     */
    @Test
    fun syncStoresMyBooksAndTheOtherListsWhileAFailingListStaysUntouched() = runBlocking {
        val tables = Tables()

        // Narration ratings, reviews and follows are not answered, so they fail like ratings.
        sync(tables, Login(true), failing = setOf("fetchMyRatings")).performSync()

        assertEquals(listOf(1, 2), tables.myBooks!!.first.map { it.bookId })
        assertEquals(listOf(2), tables.myBooks!!.second.map { it.bookId })
        assertEquals(listOf(ReadBook(9)), tables.readBooks)
        assertNull(tables.ratings)
        assertEquals(listOf("notifyStart", "notifyDone"), notified)
    }

    /**
     * A logged-out user gets no writes and no notifications, not even a start.
     */
    @Test
    fun aLoggedOutUserIsNotSynced() = runBlocking {
        val tables = Tables()

        sync(tables, Login(false), failing = emptySet()).performSync()

        assertNull(tables.myBooks)
        assertEquals(emptyList<String>(), notified)
    }

    /**
     * A saved-books failure makes performSync throw the IOException. updateMyTables is never
     * called, and an error notification carrying the failing method's name follows the start.
     */
    @Test
    fun aFailureOfMyBooksEndsTheSyncAsAnError() {
        val tables = Tables()

        assertThrows(IOException::class.java) {
            runBlocking { sync(tables, Login(true), failing = setOf("fetchSavedBooks")).performSync() }
        }

        assertEquals(false, tables.updated)
        assertEquals(listOf("notifyStart", "notifyError:fetchSavedBooks"), notified)
    }
}
