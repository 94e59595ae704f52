/*
 * Clears and reconciles the locally stored user-book data: reading records, ratings, reviews,
 * follows, bookmarks and cached books. clearAllDaos and clearDatabase empty the same eight local
 * sources. clearDatabase also resets the sync timestamp inside one database transaction, then
 * schedules a sync. pruneCachedBooks evicts every cached book that is neither downloaded nor in
 * the given ids. The bookmark methods merge local and remote bookmarks per book id, keeping the
 * newer latestUpdate.
 */
package app.books.sync

import app.books.local.BookLocalDataSource
import app.books.local.BookmarkLocalDataSource
import app.books.local.FollowLocalDataSource
import app.books.local.NarrationRatingLocalDataSource
import app.books.local.RatingLocalDataSource
import app.books.local.ReadBookLocalDataSource
import app.books.local.ReviewLocalDataSource
import app.books.local.SavedBookLocalDataSource
import app.books.storage.BookStorage
import com.jalvolin.domain.manager.DownloadedEditionService
import app.logging.Logger
import app.sync.SyncWorkScheduler
import app.ui.common3.withTransaction
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.userbooks.datasource.local.db.UserBooksDatabase

class UserBooksStorageCleaner(
    private val userBooksDatabase: UserBooksDatabase,
    private val bookmarkLocalDataSource: BookmarkLocalDataSource,
    private val savedBooksLocalDataSource: SavedBookLocalDataSource,
    private val ratingLocalDataSource: RatingLocalDataSource,
    private val narrationRatingLocalDataSource: NarrationRatingLocalDataSource,
    private val reviewLocalDataSource: ReviewLocalDataSource,
    private val followLocalDataSource: FollowLocalDataSource,
    private val readBookLocalDataSource: ReadBookLocalDataSource,
    private val finishedBookLocalDataSource: BookLocalDataSource,
    private val syncWorkScheduler: SyncWorkScheduler,
    private val bookStorageSync: BookStorageSync,
    private val downloadedEditionService: DownloadedEditionService,
    private val bookStorage: BookStorage,
) {

    /**
     * Each source is cleared by its own call, outside any transaction, and no sync timestamp reset
     * or sync follows.
     */
    suspend fun clearAllDaos() {
        bookmarkLocalDataSource.clearAll()
        finishedBookLocalDataSource.clearAllFinishedBooks()
        ratingLocalDataSource.clearAllRatings()
        narrationRatingLocalDataSource.clearAllRatings()
        reviewLocalDataSource.clearAllReviews()
        readBookLocalDataSource.clearAllReadBooks()
        savedBooksLocalDataSource.clearAllSavedBooks()
        followLocalDataSource.clearAllFollowedAuthors()
        Logger.instance.log("All user book daos cleared")
    }

    suspend fun clearDatabase() {
        userBooksDatabase.withTransaction {
            bookmarkLocalDataSource.clearAll()
            finishedBookLocalDataSource.clearAllFinishedBooks()
            ratingLocalDataSource.clearAllRatings()
            narrationRatingLocalDataSource.clearAllRatings()
            reviewLocalDataSource.clearAllReviews()
            readBookLocalDataSource.clearAllReadBooks()
            savedBooksLocalDataSource.clearAllSavedBooks()
            followLocalDataSource.clearAllFollowedAuthors()
            // The timestamp is cleared in the same transaction, so it commits or rolls back
            // together with the emptied tables.
            bookStorageSync.clearTimestamp()
        }
        // The sync is scheduled only after the transaction has finished.
        syncWorkScheduler.scheduleSync()
    }

    // Keeps downloaded and given books, uncaching and cleaning out all others.
    suspend fun pruneCachedBooks(uploadedBookIds: List<Int>) {
        val isbns = downloadedEditionService.getAllDownloadIsbns()
        // Download ISBNs with no matching book in storage add no id.
        val downloaded = bookStorage.getBooksByIsbns(isbns).map { it.id }
        val retained = (downloaded + uploadedBookIds).toSet()
        val memory = bookStorage.memoryBookDataSource
        val cachedIds = memory.getAllCachedIds().toMutableSet()
        // With cached {1, 2, 3}, downloaded {2} and uploaded [3], only book 1 is uncached.
        cachedIds.removeAll(retained)
        cachedIds.forEach { memory.uncacheBook(it) }
        bookStorage.bookSource.cleanStorage(retained)
    }

    // Uses the locally stored bookmark of a book when it is at least as recent as the given one.
    suspend fun getSyncedBookmarks(remoteBookmarks: List<Bookmark>): List<Bookmark> {
        val unsyncedBookmarks = bookmarkLocalDataSource.getAllBookmarks()
        // A local bookmark replaces the remote one on a tie, so local 10 vs remote 8 gives local
        // and local 5 vs remote 8 gives remote; local bookmarks with no remote counterpart are not
        // returned.
        return remoteBookmarks.map { remote ->
            unsyncedBookmarks.find { it.bookId == remote.bookId }?.takeIf { it.latestUpdate >= remote.latestUpdate }
                ?: remote
        }
    }

    /**
     * Returns how many bookmarks were written to local storage.
     */
    suspend fun countMergedBookmarks(
        unmergedBookmarks: List<Bookmark>,
        remoteBookmarks: List<Bookmark>
    ): Int {
        val syncedBookmarks = getSyncedBookmarks(remoteBookmarks)

        var mutation = 0
        userBooksDatabase.withTransaction {
            for (sync in syncedBookmarks) {
                val mergedBookmark =
                    unmergedBookmarks.firstOrNull { it.bookId == sync.bookId } ?: continue
                // On equal latestUpdate the unmerged bookmark is still stored and counted.
                if (mergedBookmark.latestUpdate >= sync.latestUpdate) {
                    bookmarkLocalDataSource.storeBookmark(mergedBookmark)
                    mutation++
                }
            }
        }
        return mutation
    }
}
