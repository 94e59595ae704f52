/*
 * Serves a book's user bookmarks from the local cache and from the remote source, and keeps the
 * cache in step with remote data. getBookmarksByIsbn emits a loading state, then any cached
 * bookmarks, then refreshes through fetchAndCacheBookmarks, which saves remote results before
 * emitting them. updateBookmarks and updateAllBookmarks refresh the cache without emitting and
 * report success as a Boolean. The delete methods first remove rows through the local DAO and then
 * schedule WorkManager work keyed by the bookmark's uuid or the ISBN.
 */
package app.bookmarks

import androidx.room.RoomSQLiteQuery
import androidx.work.WorkManager
import app.download5.DatabaseTask
import app.downloads.DownloadChecker
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.flow.MappedFlow
import app.logging.Logger2
import app.remote.UserBookmarksRemoteDataSource
import media.browser.WrapperHolder
import app.ui.support.AppUtils
import app.ui.util2.UiUtils
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import persistence.UserBookmarksLocalDataSource
import persistence.dao.DeleteByIsbnCallable
import persistence.local.UserBookmarksLocalDataSourceImpl

class UserBookmarkRepository(
    val workManager: WorkManager,
    val userBookmarksLocalDataSource: UserBookmarksLocalDataSource,
    val remoteDataSource: UserBookmarksRemoteDataSource,
    val syncScheduler: WrapperHolder
) {
    /**
     * A cold flow, so each collection re-reads the cache and fetches again. With two cached
     * bookmarks and a failed fetch, it emits LoadingResult, then the sorted BookmarksSuccess, and
     * nothing more.
     */
    suspend fun getBookmarksByIsbn(isbn: String): Flow<BookmarksResult> = flow {
        emit(LoadingResult)
        val dao = (userBookmarksLocalDataSource as UserBookmarksLocalDataSourceImpl).dao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM user_bookmark WHERE isbn = ?", 1)
        query.bindString(1, isbn)
        val callable = DatabaseTask(8, dao, query)
        val roomFlow = UiUtils.createFlow(dao.db, arrayOf("user_bookmark"), callable)
        // first() takes only the current snapshot of the query, so later table changes do not
        // reach this flow.
        val cachedBookmarks: List<UserBookmark> = MappedFlow(roomFlow, 4).first()

        // With an empty cache, a remote failure becomes a result. With cached data, failures are
        // ignored, so the cached success stays the last emission.
        if (cachedBookmarks.isEmpty()) {
            fetchAndCacheBookmarks(isbn, showSnackOnError = true)
        } else {
            emit(BookmarksSuccess(AppUtils.sortList(cachedBookmarks)))
            fetchAndCacheBookmarks(isbn, showSnackOnError = false)
        }
    }

    /**
     * Exceptions from the fetch or the save are not caught here, so they reach the flow's
     * collector.
     */
    private suspend fun FlowCollector<BookmarksResult>.fetchAndCacheBookmarks(isbn: String, showSnackOnError: Boolean) {
        when (val result = remoteDataSource.fetchByKey(isbn)) {
            is FetchSuccess -> {
                val newBookmarks = result.data.userBookmarks
                userBookmarksLocalDataSource.saveBookmarks(isbn, newBookmarks)
                emit(if (newBookmarks.isEmpty()) EmptyResult else BookmarksSuccess(AppUtils.sortList(newBookmarks)))
            }
            is FetchFailure -> {
                if (showSnackOnError) {
                    // A failed fetch for an ISBN that is downloaded is shown as empty rather than
                    // as an error.
                    val isDownloaded = (syncScheduler.target as DownloadChecker).anyDownloaded(app.ui2.UiHelpers.singletonListOf(isbn))
                    emit(if (isDownloaded) EmptyResult else BookmarksError(result.error))
                }
            }
        }
    }

    /**
     * True only if the fetch succeeded and saving did not throw. Cancellation is rethrown; other
     * exceptions are logged and give false.
     */
    suspend fun updateBookmarks(isbn: String): Boolean = try {
        when (val result = remoteDataSource.fetchByKey(isbn)) {
            is FetchSuccess -> {
                val bookmarks = result.data.userBookmarks
                Logger2.debug("fetched ${bookmarks.size} bookmarks: $bookmarks")
                userBookmarksLocalDataSource.saveBookmarks(isbn, bookmarks)
                true
            }
            is FetchFailure -> false
        }
    } catch (e: Exception) {
        // Rethrown so that cancelling the caller's coroutine does not turn into a false result.
        if (e is CancellationException) throw e
        Logger2.error(e, "Failed to update user bookmarks for ISBN: $isbn")
        false
    }

    suspend fun updateAllBookmarks() {
        // Runs one ISBN at a time and drops the results. Because updateBookmarks catches other
        // exceptions, one failure does not stop the rest.
        syncScheduler.getIsbns().forEach { isbn ->
            updateBookmarks(isbn)
        }
    }

    suspend fun deleteBookmark(bookmark: UserBookmark) {
        val dao = (userBookmarksLocalDataSource as UserBookmarksLocalDataSourceImpl).dao
        val bookmarkModel = app.util.UiHelpers.toBookmarkModel(bookmark)
        UiUtils.executeSimple(dao.db, DatabaseTask(9, dao, bookmarkModel))
        app.ui.support.UiUtils.scheduleWork(workManager, bookmark.uuid)
    }

    suspend fun deleteBookmarksByIsbn(isbn: String) {
        val dao = (userBookmarksLocalDataSource as UserBookmarksLocalDataSourceImpl).dao
        UiUtils.executeSimple(dao.db, DeleteByIsbnCallable(dao, isbn, 0))
        app.ui.support.UiUtils.scheduleWork(workManager, isbn)
    }
}
