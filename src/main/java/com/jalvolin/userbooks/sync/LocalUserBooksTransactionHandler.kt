/*
 * Replaces the user's locally stored book data with freshly supplied lists inside Room
 * transactions, then prunes cached book storage down to the books still in use. updateMyTables
 * swaps each table whose list is non-null. updateMyBooks first merges incoming bookmarks with
 * local ones, rewrites saved books and bookmarks, syncs book models for the combined ids and
 * removes cached and stored books outside that set. clearUserBooks empties every table in one
 * transaction and only then asks legacy sync to run.
 */
package com.jalvolin.userbooks.sync

import androidx.room.withTransaction
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domain.storage.BookStorageSync
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.FollowDao
import com.jalvolin.userbooks.db.FollowEntity
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.ReviewDao
import com.jalvolin.userbooks.db.ReviewEntity
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import timber.log.Timber

class LocalUserBooksTransactionHandler(
    private val downloadedEditionService: DownloadedEditionService,
    private val bookStorageRepository: BookStorageRepository,
    private val bookStorageSync: BookStorageSync,
    private val bookmarkDao: BookmarkDao,
    private val finishedBookDao: FinishedBookDao,
    private val followDao: FollowDao,
    private val narrationRatingDao: NarrationRatingDao,
    private val ratingDao: RatingDao,
    private val readBookDao: ReadBookDao,
    private val reviewDao: ReviewDao,
    private val savedBookDao: SavedBookDao,
    private val userBooksDatabase: UserBooksDatabase,
    private val legacyDataSyncService: LegacyDataSyncService,
) : UserBooksTransactionHandler {

    override suspend fun updateMyTables(
        ratings: List<Rating>?,
        finishedBooks: List<FinishedBook>?,
        readBooks: List<ReadBook>?,
        narrationRatings: List<NarrationRating>?,
        reviews: List<ReviewEntity>?,
        follows: List<FollowEntity>?,
    ) {
        // A null list leaves its table untouched, while an empty list clears it. Delete and insert
        // share one transaction, so readers never see a half-replaced table, and a failure in any
        // step rolls back every table.
        userBooksDatabase.withTransaction {
            ratings?.let {
                ratingDao.deleteAllRatings()
                ratingDao.insertRatings(it)
            }
            finishedBooks?.let {
                finishedBookDao.deleteAllFinishedBooks()
                finishedBookDao.insertFinishedBooks(it)
            }
            readBooks?.let {
                readBookDao.deleteAllReadBooks()
                readBookDao.insertReadBooks(it)
            }
            narrationRatings?.let {
                narrationRatingDao.deleteAll()
                narrationRatingDao.insertList(it)
            }
            reviews?.let {
                reviewDao.deleteAllReviews()
                reviewDao.insertReviews(it)
            }
            follows?.let {
                followDao.deleteAllFollows()
                followDao.insertFollows(it)
            }
        }
    }

    override suspend fun updateMyBooks(
        savedBooks: List<SavedBook>,
        bookmarks: List<Bookmark>,
    ): Int {
        // This runs before the transaction, so the merge compares against the local rows that are
        // about to be deleted.
        val newestBookmarks = bookmarks.getNewestBookmarks()
        var numberOfBooks = 0
        userBooksDatabase.withTransaction {
            savedBookDao.deleteAllSavedBooks()
            bookmarkDao.deleteAllBookmarks()
            savedBookDao.insertSavedBooks(savedBooks)
            bookmarkDao.insertBookmarks(newestBookmarks)
            val gotBookIds = savedBooks.map { it.bookId }
            // The raw incoming list gives the same ids as the merged one, because each merged
            // entry keeps its bookId. For example, saved books [1, 2] and bookmarks [2, 3] give
            // allBooksIds [2, 3, 1] and a count of 3.
            val bookMarkIds = bookmarks.map { it.bookId }
            val allBooksIds = (bookMarkIds + gotBookIds).distinct()
            numberOfBooks = allBooksIds.size
            Timber.d("start syncing books")
            // Syncing and cleanup run inside the transaction, so an exception thrown here also
            // rolls back the rewritten saved books and bookmarks.
            bookStorageSync.syncBookModels(allBooksIds)
            Timber.d("done syncing books")
            cleanupBookStorage(allBooksIds)
        }
        return numberOfBooks
    }

    // Keeps the local bookmark unless the incoming one was updated later.
    internal suspend fun List<Bookmark>.getNewestBookmarks(): List<Bookmark> {
        val localBookmarks = bookmarkDao.allBookmarks()
        return this.map { bookmark ->
            val localBookMark = localBookmarks.find { it.bookId == bookmark.bookId }
            // An incoming bookmark with no local match is taken as it is. On equal latestUpdate
            // the local one wins; for example, 500 versus 500 keeps the local bookmark. Local
            // bookmarks whose bookId is absent from the incoming list are dropped.
            if (localBookMark == null || bookmark.latestUpdate > localBookMark.latestUpdate) {
                bookmark
            } else {
                localBookMark
            }
        }
    }

    override suspend fun clearUserBooks() {
        userBooksDatabase.withTransaction { clearAllDaos() }
        // This is reached only if the transaction committed, because a throw from withTransaction
        // skips it.
        legacyDataSyncService.notifyNeedSyncing()
    }

    internal suspend fun cleanupBookStorage(allBooksIds: List<Int>) {
        val downloadedIsbns = downloadedEditionService.getDownloadedAndQueuedIsbns()
        // Downloaded or queued editions are resolved from ISBNs to book ids, so they survive
        // cleanup even when no longer saved or bookmarked.
        val ids = bookStorageRepository.loadBooksByIsbns(downloadedIsbns.toList()).map { it.id }
        val bookIdsToKeep = (allBooksIds + ids).toSet()
        val memoryBookLocalDataSource = bookStorageRepository.memoryBookLocalDataSource
        // The copied cache ids minus the keep set leave the ids to evict. For example, cached {1,
        // 4, 5} with keep {1, 5} uncaches only 4.
        memoryBookLocalDataSource.getAllCachedIds().toMutableSet().apply {
            removeAll(bookIdsToKeep)
        }.forEach {
            memoryBookLocalDataSource.uncacheBook(it)
        }
        bookStorageRepository.fileBookLocalDataSource.cleanStorage(bookIdsToKeep)
    }

    /**
     * This opens no transaction of its own; clearUserBooks wraps it so the tables empty together.
     */
    internal suspend fun clearAllDaos() {
        bookmarkDao.deleteAllBookmarks()
        finishedBookDao.deleteAllFinishedBooks()
        ratingDao.deleteAllRatings()
        narrationRatingDao.deleteAll()
        reviewDao.deleteAllReviews()
        readBookDao.deleteAllReadBooks()
        savedBookDao.deleteAllSavedBooks()
        followDao.deleteAllFollows()
        Timber.i("All user book daos cleared")
    }
}
