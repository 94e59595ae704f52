/*
 * Collects a user's ratings, saved, read and finished books and active bookmarks by draining paged
 * flows into single lists. Each public fetch turns a flow of pages into one combined list, either
 * by scanning and taking the last running total or by folding. Bookmarks follow each response's
 * next link, whose offset query parameter drives the next request, and are then mapped to database
 * Bookmark rows.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.db.Bookmark
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.fold
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.scan
import okhttp3.HttpUrl
import org.joda.time.DateTime
import timber.log.Timber
import java.io.IOException

class UserBookStateFetcher(private val userBooksApi: UserBooksApi) {

    suspend fun fetchRatings(limit: Int = DEFAULT_FETCH_COUNT) = coroutineScope {
        // scan emits its empty seed first, so last() still returns an empty list when no page
        // arrives; pages of 50 and 20 items give a 70-item total.
        ratingsFromApi(limit)
            .scan(emptyList<Rating>()) { acc, list -> acc + list }
            .last()
            .map { Rating(it.id, it.value) }
    }

    suspend fun fetchSavedBooks(limit: Int = DEFAULT_FETCH_COUNT) = coroutineScope {
        savedBooksFromApi(limit)
            .scan(emptyList<SavedBook>()) { acc, list -> acc + list }
            .last()
    }

    suspend fun fetchReadBooks(limit: Int = DEFAULT_FETCH_COUNT) = coroutineScope {
        readBooksFromApi(limit)
            .scan(emptyList<ReadBook>()) { acc, list -> acc + list }
            .last()
    }

    suspend fun fetchFinishBooks(limit: Int = DEFAULT_FETCH_COUNT) = coroutineScope {
        // fold returns its empty seed if no page is emitted, otherwise all pages joined in arrival
        // order.
        val finishedBooks = async {
            finishedBooksFromApi(limit)
                .fold(emptyList<FinishedBook>()) { acc, list -> acc + list }
        }
        finishedBooks.await()
    }

    /**
     * Fetch all users active bookmarks from API.
     */
    internal suspend fun fetchBookmarks(
        pageLimit: Int,
    ): List<Bookmark> = coroutineScope {
        val fetchedBookmarks: Deferred<List<BookmarksResponse.Bookmark>> = async {
            activeBookmarksFromApi(pageLimit)
                .fold(emptyList<BookmarksResponse.Bookmark>()) { acc, list -> acc + list }
        }
        // A null latestUpdate leaves updatedAt null, but a malformed timestamp makes
        // DateTime.parse throw and fails the whole fetch.
        fetchedBookmarks.await().map { apiBookmark ->
            Bookmark(
                bookId = apiBookmark.bookId,
                updatedAt = apiBookmark.latestUpdate?.let { DateTime.parse(it) },
                latestFormat = apiBookmark.latestFormat,
                ebookPosition = apiBookmark.ebookPosition,
                audioBookPosition = apiBookmark.audioBookPosition,
                progress = apiBookmark.progress,
                maxProgress = apiBookmark.maxProgress
            )
        }
    }

    // Pages through the active bookmarks, emitting each page until there is no next link.
    private suspend fun activeBookmarksFromApi(
        limit: Int
    ): Flow<List<BookmarksResponse.Bookmark>> = flow {
        Timber.d("Start fetching all books with active bookmarks!")

        // Offset -1 is the stop marker; any other value requests the page starting there.
        var offset = 0
        do {
            val response = userBooksApi.fetchActiveBookMarks(
                offset = offset,
                limit = limit
            )
            if (response.isSuccessful) {
                Timber.d("Got ${response.body()?.embedded?.bookmarks?.size ?: 0} books with active bookmarks from $offset")
                // A page without a body or bookmark list emits nothing.
                response.body()?.embedded?.bookmarks?.let { emit(it) }
                // A missing body or next link, or an unusable offset, gives -1 and ends the loop;
                // a next href carrying offset=50 requests the page at 50.
                offset = response.body()?.links?.next?.href?.let { extractOffsetFromUrl(it) } ?: -1
            } else {
                Timber.w("Failed fetching active bookmarks from offset $offset")
                // A failed page ends paging by throwing, so callers never get only the pages
                // gathered before it.
                throw IOException("Failed fetching active bookmarks from offset $offset")
            }
        } while (offset != -1)

        Timber.d("Fetched all books with active bookmarks!")
    }

    companion object {
        /**
         * Limit used by every fetch when the caller passes none.
         */
        private const val DEFAULT_FETCH_COUNT = 50

        /**
         * Extract offset integer from url
         */
        private fun extractOffsetFromUrl(url: String) = HttpUrl.parse(url)?.let {
            // A URL HttpUrl cannot parse, a missing offset parameter, or a non-numeric value such
            // as offset=abc all fall back to -1, which stops paging.
            runCatching { it.queryParameter("offset")?.toInt() }
        }?.getOrNull() ?: -1
    }
}
