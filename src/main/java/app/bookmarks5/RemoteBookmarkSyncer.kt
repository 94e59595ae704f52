/*
 * Decides whether a book's bookmark on the server should replace the locally cached one. Both
 * getResumePositionMillis and syncRemoteBookmark go through fetchRemoteBookmark. That method reads
 * the cached bookmark and fetches the remote one. It returns the remote bookmark only when the
 * remote one has an audio position that differs from the cached position and a later latestUpdate.
 */
package app.bookmarks5

import app.book.repository.UserBooksRepository
import app.logging.Logger2
import com.jalvolin.userbooks.service.UncachedBookmarkService
import app.pagination.UncachedBookmarkServiceImpl
import com.jalvolin.domainmodels.user_books.Bookmark
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import userbooks.SaveBookmark
import userbooks.UserBooksRepositoryImpl

class RemoteBookmarkSyncer(
    private val uncachedBookmarkService: UncachedBookmarkService,
    private val userBooksRepository: UserBooksRepository,
) {
    private val userBooksRepositoryImpl get() = userBooksRepository as UserBooksRepositoryImpl

    suspend fun fetchRemoteBookmark(bookId: Int): Bookmark? =
        try {
            val cachedBookmark = userBooksRepositoryImpl.bookmarkDataSource.fetchBookmark(bookId)
            val bookmarkResult = (uncachedBookmarkService as UncachedBookmarkServiceImpl).fetchBookmark(bookId)
            val remoteBookmark = bookmarkResult.successValue()

            val cacheLatestUpdate = cachedBookmark?.latestUpdate
            val remoteLatestUpdate = remoteBookmark?.latestUpdate
            // A remote bookmark with a timestamp counts as newer when nothing is cached or the
            // cached bookmark has no timestamp; equal timestamps do not count, because isAfter is
            // strict.
            val isRemoteBookmarkNewer =
                remoteLatestUpdate != null &&
                    (cacheLatestUpdate == null || remoteLatestUpdate.isAfter(cacheLatestUpdate))
            val remotePositionSeconds = remoteBookmark?.audioBookPosition

            when {
                remoteBookmark == null || remotePositionSeconds == null ->
                    null

                cachedBookmark?.audioBookPosition == remotePositionSeconds ->
                    // The Audio position is up to date so we don't need to sync the bookmark.
                    null

                isRemoteBookmarkNewer ->
                    remoteBookmark

                else ->
                    null
            }
        } catch (e: Exception) {
            // Any exception from the cache read or the remote fetch is logged and reported as
            // null, the same as having nothing newer to apply.
            Logger2.error(e, "Error fetching remote bookmark")
            null
        }

    suspend fun getResumePositionMillis(bookId: Int): Long? {
        val remoteBookmark = fetchRemoteBookmark(bookId) ?: return null
        val remotePositionSeconds = remoteBookmark.audioBookPosition ?: return null
        // Positions are stored as whole seconds, so a position of 95 becomes 95000 milliseconds.
        return TimeUnit.SECONDS.toMillis(remotePositionSeconds.toLong())
    }

    suspend fun syncRemoteBookmark(bookId: Int) {
        val remoteBookmark = fetchRemoteBookmark(bookId) ?: return
        // Saving runs in a coroutine launched on the repository, so this returns without waiting
        // for the write to finish.
        userBooksRepositoryImpl.launch(block = SaveBookmark(userBooksRepositoryImpl, remoteBookmark))
    }
}
