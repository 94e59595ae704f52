/*
 * Holds the repositories an open ebook needs and acts as a coroutine scope on the given
 * dispatcher. It reads the locally stored ebook position and picks a remote position only when
 * that position wins the rule on resolveRemoteEbookPosition. The mutable fields job and
 * sessionStartTime are read and cleared by DebouncedProgressReporter.
 */
package app.ebook.prepare

import api.ApiClient
import app.progressreporting.ProgressReporter
import bookmarks.BookmarkRepositoryImpl
import com.jalvolin.domainmodels.user_books.Bookmark
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.joda.time.DateTime
import remotebookmarks.RemoteBookmarkSource
import repository.BookmarkRepository
import repository.UserRepository
import session.BookIdRemoteSource
import app.dispatch3.OwnedEditionsSync
import vh.d_2

class EbookProgressSynchronizer(
    private val bookmarks: BookmarkRepository,
    val syncRepository: ProgressReporter,
    val sessionStarter: BookIdRemoteSource,
    private val positionRepository: RemoteBookmarkSource,
    private val api: ApiClient,
    val bookmarkStore: OwnedEditionsSync,
    val userProvider: UserRepository,
    override val coroutineContext: CoroutineDispatcher,
) : CoroutineScope {
    /**
     * DebouncedProgressReporter sets this back to null once its two-second wait ends.
     */
    var job: Job? = null

    /**
     * Fixed when this object is created; each report reads its current value.
     */
    var sessionStartTime: DateTime = DateTime.now()

    /**
     * Reads only the local store; returns null when there is no bookmark or it has no ebook
     * position.
     */
    suspend fun fetchEbookPosition(bookId: Int): String? {
        val remote = (bookmarks as BookmarkRepositoryImpl).localDataSource.fetchBookmark(bookId)
        return remote?.ebookPosition
    }

    // Returns the remote position only when it is newer than the stored one and differs from it.
    suspend fun resolveRemoteEbookPosition(bookId: Int): String? {
        var result: String? = null
        try {
            val local = (bookmarks as BookmarkRepositoryImpl).localDataSource.fetchBookmark(bookId)
            val remote = positionRepository.fetchRemoteBookmark(bookId).successValue() as Bookmark?
            val timestamp = local?.latestUpdate
            val remoteTimestamp = remote?.latestUpdate
            // Example: local at 10:00 and remote at 10:05 with different positions returns the
            // remote one; a remote with no timestamp never wins; a local with no timestamp loses
            // to any timestamped remote.
            val isNewer = remoteTimestamp != null &&
                (timestamp == null || remoteTimestamp.isAfter(timestamp))
            val isDifferent = remote?.ebookPosition != local?.ebookPosition
            if (isNewer && isDifferent && remote != null) {
                result = remote.ebookPosition
            }
            return result
        } catch (error: Exception) {
            d_2.a.n(error, "Error fetching remote bookmark")
        }
        return result
    }
}
