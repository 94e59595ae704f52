/*
 * Replaces the local library with the given lists and then refreshes the books they reference. The
 * saved-book and bookmark tables are cleared and refilled. Ids from saved books and server
 * bookmarks are merged without duplicates, and their count is written to syncedCount for the
 * caller. Those books are then synced through SyncBooksCoroutine, and the cache is pruned with the
 * same ids.
 */
package app.books.sync

import app.cast2.SavedBookEntity
import app.cast2.toBookmarkEntity
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook
import logging.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

class SyncLibraryCoroutine(
    private val syncer: UserBooksStorageCleaner,
    private val savedBooks: List<SavedBook>,
    private val bookmarks: List<Bookmark>,
    private val serverBookmarks: List<Bookmark>,
    private val syncedCount: Ref.IntRef) {
    suspend operator fun invoke() {
        val savedBooksDao =
           syncer.savedBooksLocalDataSource.savedBookDao

        // Clearing before inserting leaves each table holding exactly the given list.
        savedBooksDao.clearAll()
        syncer.bookmarkLocalDataSource.dalroRelManager.clearAll()

        savedBooksDao.insertAll(
           savedBooks.map { SavedBookEntity(it.bookId, it.date) })

        syncer.bookmarkLocalDataSource.dalroRelManager.insertAll(
           bookmarks.map(::toBookmarkEntity))

        // Ids of all saved and bookmarked books, each once
        val ids = (savedBooks.map { it.bookId } + serverBookmarks.map { it.bookId }).distinct()
        // For example, saved ids [1, 2] and server bookmark ids [2, 3] give [1, 2, 3] and a count
        // of 3.
        syncedCount.element = ids.size

        Logger.debug("start syncing books")

        // coroutineScope returns only after every fetch and store child finishes, so pruning runs
        // after the sync is complete.
        coroutineScope {
            SyncBooksCoroutine(this, syncer.bookStorageSync, ids)()
        }

        Logger.debug("done syncing books")

        syncer.pruneCachedBooks(ids)
    }
}
