/*
 * Tests which book HomeBookHeaderRepository puts in the home header. The data is an in-memory Room
 * database of bookmarks and saved books plus an in-memory book cache. The result stays Loading
 * while the initial sync LiveData is true and becomes Empty when nothing is stored. After that,
 * the newest bookmark wins over saved books, but a bookmark only counts in a format the book still
 * has, and a saved book only counts if it has an edition. A collector started at construction
 * keeps the shared result flow active, and it must be cancelled before the database closes.
 */
package com.jalvolin.android.bookheader.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import com.jalvolin.android.plainBook
import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.sync.fakeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeBookHeaderRepositoryTest {
    /**
     * Main-thread queries are allowed because collection runs on Robolectric's main looper.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserBooksDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * book() puts every book it builds here, so the storage repository can resolve ids without the
     * network.
     */
    private val cached = MemoryStorageBookLocalDataSource()
    /**
     * Starts as true, so the header first stays in Loading until the test ends the initial sync.
     */
    private val syncingInitialData = MutableLiveData(true)

    private val repository = HomeBookHeaderRepository(
        fakeApi<LegacyDataSyncService> { name, _ -> if (name == "getLiveIsSyncingInitialData") syncingInitialData else null },
        AuthRepository(unused(), unused()),
        Dispatchers.Main.immediate,
        database.bookmarkDao(),
        database.savedBookDao(),
        BookStorageRepository(
            fakeApi { _, _ -> null },
            cached,
            object : BookSanitizer {
                // Books are passed through unchanged, so results compare equal to the cached
                // copies.
                override suspend fun sanitize(book: Book): Book = book
            },
        ),
        DefaultUserBookStateRepository(unused(), idleDownloadManager()),
    )

    private val results = mutableListOf<BookHomeResult>()
    /**
     * Collecting from construction onward keeps the shared flow active and records every result in
     * order.
     */
    private val collector = CoroutineScope(Dispatchers.Main.immediate).launch { repository.loadBookFlow.collect { results += it } }

    @After
    fun close() {
        // The shared flow stops once its last collector has gone; only then is the database closed.
        collector.cancel()
        // Lets the cancellation run on the main looper before the database is closed under the
        // flow.
        shadowOf(Looper.getMainLooper()).idle()
        database.close()
    }

    /**
     * Builds a book with one edition per given format, with the ISBN made from id and format, and
     * caches it. With no formats, the book has no editions.
     */
    private fun book(id: Int, vararg formats: Book.Edition.Format) = plainBook(
        editions = formats.map {
            Book.Edition(
                isbn = "$id-$it", format = it, published = null, availableFrom = null, jalvoLinUnpublishDate = null,
                copyrightOwners = emptyList(), contributors = emptyList(), publisher = null, singleSalesInfo = null,
            )
        },
    ).copy(id = id).also(cached::cacheBook)

    /** The latest result once the database's queries and the main looper have settled on [expected]. */
    private fun awaitLatest(expected: BookHomeResult): BookHomeResult {
        // Polls for up to 250 rounds of 20 ms, about 5 seconds. If the expected value never
        // arrives, it returns the last result so the assertion shows what did arrive. It throws if
        // nothing arrived at all.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.lastOrNull() == expected) return expected
            Thread.sleep(20)
        }
        return results.last()
    }

    @Test
    fun theHeaderShowsTheNewestReadBookElseTheNewestSavedOneElseWaitsForTheFirstSync() {
        // While the initial sync is still running, the header waits in Loading.
        assertEquals(BookHomeResult.Loading, awaitLatest(BookHomeResult.Loading))
        syncingInitialData.value = false
        // With the sync done and nothing saved or bookmarked, the result is Empty.
        assertEquals(BookHomeResult.Empty, awaitLatest(BookHomeResult.Empty))

        // The newest saved book has no edition to open, so the older one shows.
        val saved = book(2, Book.Edition.Format.Ebook)
        // Book 3 has no editions. It was saved one day ago, more recently than book 2 (two days
        // ago), but it is skipped.
        book(3)
        val now = DateTime.now()
        runBlocking { database.savedBookDao().insertSavedBooks(listOf(SavedBook(2, now.minusDays(2)), SavedBook(3, now.minusDays(1)))) }
        assertEquals(BookHomeResult.Success(saved), awaitLatest(BookHomeResult.Success(saved)))

        // A bookmark wins over saved books, but only in a format the book still has.
        val reading = book(5, Book.Edition.Format.Ebook)
        // Book 4 has the newest bookmark, but in AudioBook, a format it doesn't have. So the
        // hour-older Ebook bookmark on book 5 wins.
        book(4, Book.Edition.Format.Ebook)
        runBlocking {
            database.bookmarkDao().insertBookmarks(
                listOf(
                    Bookmark(4, now, Book.Edition.Format.AudioBook),
                    Bookmark(5, now.minusHours(1), Book.Edition.Format.Ebook),
                ),
            )
        }
        assertEquals(BookHomeResult.Success(reading), awaitLatest(BookHomeResult.Success(reading)))
    }

    @Test
    fun theHeadersBookStateThatCollectsLaterGetsTheCurrentBook() {
        syncingInitialData.value = false
        val saved = book(2, Book.Edition.Format.Ebook)
        runBlocking { database.savedBookDao().insertSavedBooks(listOf(SavedBook(2, DateTime.now()))) }
        assertEquals(BookHomeResult.Success(saved), awaitLatest(BookHomeResult.Success(saved)))

        // The header's book state starts collecting after the home result has come.
        val late = mutableListOf<Book>()
        // It subscribes after the home result has arrived. It must still receive that book once,
        // and nothing else.
        val lateCollector = CoroutineScope(Dispatchers.Main.immediate).launch { repository.currentBookFlow.collect { late += it } }
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelled after one looper pass, so the assertion sees only what was replayed on
        // subscribing.
        lateCollector.cancel()
        assertEquals(listOf(saved), late)
    }
}
