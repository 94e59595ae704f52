/*
 * Runs LocalUserBooksTransactionHandler against an in-memory Room database, an in-memory book
 * cache and hand-made fakes that record which book ids are synced and which ids reach the file
 * store's cleanStorage. The first test pins the rule for updateMyTables: a null list leaves its
 * table as it is, and an empty list empties it. The second test feeds updateMyBooks saved books
 * and bookmarks from the server. It checks the returned count, the order of synced ids, that the
 * newer local bookmark wins, and which books stay in the memory cache and on file. JUnit builds a
 * new instance for each test, so every test starts with an empty database and empty recorders.
 */
package com.jalvolin.userbooks.sync

import androidx.room.Room
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.datasource.local.FileBookLocalDataSource
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domain.storage.BookStorageSync
import com.jalvolin.domainmodels.Book
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.UserBooksDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalUserBooksTransactionHandlerTest {

    /**
     * Room rejects queries on the main thread unless this is allowed, and the tests call the DAOs
     * directly from runBlocking on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserBooksDatabase::class.java)
        .allowMainThreadQueries().build()
    private val memory = MemoryStorageBookLocalDataSource()
    /**
     * Every list passed to syncBookModels is appended here in call order, so the second test can
     * check both which ids were synced and in what order.
     */
    private val syncedIds = mutableListOf<Int>()
    /**
     * Each cleanStorage call adds one set, so the number of entries is the number of calls.
     */
    private val keptOnFile = mutableListOf<Set<Int>>()

    /**
     * The download service reports only "downloaded-isbn" as downloaded or queued, and the file
     * source loads book 30 for it. That link lets the test check that a downloaded book survives
     * pruning; the last fakeApi answers every call with null.
     */
    private val handler = LocalUserBooksTransactionHandler(
        fakeApi<DownloadedEditionService> { name, _ -> if (name == "getDownloadedAndQueuedIsbns") setOf("downloaded-isbn") else null },
        BookStorageRepository(
            fakeApi<FileBookLocalDataSource> { name, _ ->
                if (name == "loadBooksByIsbns") listOf(book(30, "downloaded-isbn")) else null
            }.let { files ->
                object : FileBookLocalDataSource by files {
                    // Only cleanStorage is overridden so its argument can be recorded; every other
                    // call goes through the delegated fake.
                    override suspend fun cleanStorage(bookIds: Set<Int>) {
                        keptOnFile += bookIds
                    }
                }
            },
            memory,
            object : BookSanitizer {
                // Books pass through unchanged, so the cache holds exactly the books the test
                // stored.
                override suspend fun sanitize(book: Book): Book = book
            },
        ),
        object : BookStorageSync {
            override suspend fun syncBookModels(bookIds: List<Int>) {
                syncedIds += bookIds
            }
        },
        database.bookmarkDao(),
        database.brareToDao(),
        database.followDao(),
        database.narrationRatingDao(),
        database.ratingDao(),
        database.readBookDao(),
        database.reviewDao(),
        database.savedBookDao(),
        database,
        fakeApi { _, _ -> null },
    )

    @After
    fun close() = database.close()

    /**
     * A book with a single audiobook edition carrying the given ISBN; the other fields are null or
     * empty because the handler's id and ISBN handling is what the tests look at.
     */
    private fun book(id: Int, isbn: String) = Book(
        id = id, title = "Book $id", summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = listOf(
            Book.Edition(isbn, Book.Edition.Format.AudioBook, null, null, null, emptyList(), emptyList(), false, null, null)
        ),
        upcomingEditions = emptyList(), genres = emptyList(), series = null, contentTypeTags = emptyList(),
        relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(), ebookDurationSeconds = null,
    )

    /**
     * The updated value is epoch milliseconds, so a larger number means a later update.
     */
    private fun bookmark(id: Int, updated: Long, position: Int) =
        Bookmark(id, DateTime(updated), Book.Edition.Format.AudioBook, audioBookPosition = position)

    @Test
    fun myTablesAreReplacedAndAFailedListLeavesItsTable() = runBlocking {
        // Sets the ratings to Rating(1, 4) and the read books to book 5; the other tables get null
        // and so stay as they are.
        handler.updateMyTables(listOf(Rating(1, 4)), null, listOf(ReadBook(5)), null, null, null)

        // The ratings argument is null and the read-books argument is an empty list. The asserts
        // expect the rating to survive and book 5 to be gone.
        handler.updateMyTables(null, null, emptyList(), null, null, null)

        assertEquals(Rating(1, 4), database.ratingDao().ratingFlow(1).first())
        assertNull(database.readBookDao().readBookLiveData(5).first())
    }

    @Test
    fun myBooksKeepTheNewerBookmarkAndDropBooksNoLongerMine() = runBlocking {
        // The stored bookmark of book 2 was updated at 100, later than the server's copy at 50
        // below.
        database.bookmarkDao().insertBookmark(bookmark(2, updated = 100, position = 7))
        // Books 10 and 20 belong to neither list and have no downloaded edition, so only 2 (saved)
        // and 30 (downloaded) are expected to remain cached.
        listOf(10, 20, 30, 2).forEach { memory.cacheBook(book(it, "isbn-$it")) }

        // The server lists books 1 and 2 as saved, and bookmarks for books 2 and 3.
        val count = handler.updateMyBooks(
            savedBooks = listOf(SavedBook(1, DateTime(1L)), SavedBook(2, DateTime(1L))),
            bookmarks = listOf(bookmark(2, updated = 50, position = 3), bookmark(3, updated = 50, position = 9)),
        )

        // 3 matches the distinct ids across both lists: {1, 2} from saved books and {2, 3} from
        // bookmarks give {1, 2, 3}.
        assertEquals(3, count)
        // The bookmarked ids 2 and 3 come before the saved-only id 1, and book 2 is synced once
        // although it is in both lists.
        assertEquals(listOf(2, 3, 1), syncedIds)
        // The stored bookmark of book 2 was updated later than the server's, so it stays.
        assertEquals(7, database.bookmarkDao().getBookmark(2)?.audioBookPosition)
        // Saved books come back in id order 1, 2.
        assertEquals(listOf(1, 2), database.savedBookDao().savedBooksFlow().first().map { it.bookId })
        // Book 30 stays cached because one of its editions is downloaded.
        assertEquals(setOf(2, 30), memory.getAllCachedIds())
        // A single cleanStorage call is expected, with every id from the server plus the
        // downloaded book 30, and without 10 and 20.
        assertEquals(listOf(setOf(1, 2, 3, 30)), keptOnFile)
    }
}
