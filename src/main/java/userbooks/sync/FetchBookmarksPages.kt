/*
 * Streams the user's active bookmarks into a flow collector one page at a time, converting each
 * API item with BookmarkMapper. Paging starts at offset 0, and each next offset comes from the
 * response's links, so the caller gets one list per page, in server order, until no further offset
 * is given.
 */
package userbooks.sync

import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.userbooks.datasource.remote.api.BookmarkMapper
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import paging.getOffsetFromLinks

/** Fetches books with active bookmarks from the API. */
internal class FetchBookmarksPages(
    private val outer: UserBooksRemoteDataSource,
    private val limit: Int,
) {
    /**
     * The do-while always makes at least one request, so a user with no bookmarks still receives
     * one empty list.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Bookmark>>) {
        Timber.d("Start fetching all books with active bookmarks!")
        var offset: Int = 0
        do {
            val response =
                outer.api.getActiveBookmarks(
                    offset = offset,
                    limit = limit,
                ).successValueOrThrow()
            val activeBookmarks = response.embedded.bookmark.map { BookmarkMapper.toBookmark(it) }

            Timber.d("Got ${activeBookmarks.size} books with active bookmarks from $offset")
            collector.emit(activeBookmarks)
            // A missing links block or next offset ends the paging.
            offset = response.links?.getOffsetFromLinks() ?: -1
        } while (offset != -1)
        Timber.d("Fetched all books with active bookmarks!")
    }
}
