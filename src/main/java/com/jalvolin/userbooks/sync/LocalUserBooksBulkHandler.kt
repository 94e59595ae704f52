/*
 * Replaces or wipes, in bulk, the locally stored user book data held in six tables.
 * updateUserBooks first merges incoming bookmarks with stored ones, then empties every table and
 * inserts the new lists inside one database transaction. clearUserBooks empties the same tables in
 * a transaction, then tells the legacy sync service that syncing is needed.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import timber.log.Timber

class LocalUserBooksBulkHandler(
    private val userBooksDatabase: UserBooksDatabase,
    private val bookmarkDao: BookmarkDao,
    private val savedBookDao: SavedBookDao,
    private val ratingDao: RatingDao,
    private val narrationRatingDao: NarrationRatingDao,
    private val readBookDao: ReadBookDao,
    private val finishedBookDao: FinishedBookDao,
    private val legacyDataSyncService: LegacyDataSyncService
) : UserBooksBulkHandler {

    /**
     * Has no transaction of its own; the callers here run it inside runInTransaction, so the six
     * deletes take effect together.
     */
    internal fun clearAllDaos() {
        bookmarkDao.deleteAllBookmarks()
        finishedBookDao.deleteAllFinishedBooks()
        ratingDao.deleteAllRatings()
        narrationRatingDao.deleteAll()
        readBookDao.deleteAllReadBooks()
        savedBookDao.deleteAllSavedBooks()
        Timber.i("All user book daos cleared")
    }

    override fun clearUserBooks() {
        userBooksDatabase.runInTransaction {
            clearAllDaos()
        }
        // Runs after the transaction block returns, so an exception inside it skips this
        // notification.
        legacyDataSyncService.notifyNeedSyncing()
    }

    /**
     * For each incoming bookmark, keeps the stored one with the same bookId when its latestUpdate
     * is equal or later. For example, incoming 100 against stored 120 keeps the stored one, while
     * incoming 130 keeps the incoming one. The result has one entry per incoming bookmark, so
     * stored bookmarks with no incoming match are dropped by the later clear.
     */
    internal suspend fun getNewestBookmarks(bookmarks: List<Bookmark>): List<Bookmark> {
        val localBookmarks = bookmarkDao.allBookmarks()
        return bookmarks.map { bookmark ->
            val matchingServerBookmark = localBookmarks.find {
                it.bookId == bookmark.bookId
            }
            if (matchingServerBookmark != null &&
                bookmark.latestUpdate <= matchingServerBookmark.latestUpdate
            ) {
                matchingServerBookmark
            } else {
                bookmark
            }
        }
    }

    override suspend fun updateUserBooks(
        savedBooks: List<SavedBook>,
        bookmarks: List<Bookmark>,
        ratings: List<Rating>,
        narrationRatings: List<NarrationRating>,
        finishedBooks: List<FinishedBook>,
        readBooks: List<ReadBook>
    ) {
        // Keep the stored bookmark wherever it is at least as recent as the incoming one
        val bookmarksWithNewest = getNewestBookmarks(bookmarks)

        // The merge has to happen before this block, because clearAllDaos deletes the stored
        // bookmarks it reads.
        userBooksDatabase.runInTransaction {
            clearAllDaos()
            savedBookDao.insertSavedBooks(savedBooks)
            bookmarkDao.insertBookmarks(bookmarksWithNewest)
            ratingDao.insertRatings(ratings)
            narrationRatingDao.insertList(narrationRatings)
            finishedBookDao.insertFinishedBooks(finishedBooks)
            readBookDao.insertReadBooks(readBooks)
            Timber.i("All users book daos updated")
        }
    }
}
