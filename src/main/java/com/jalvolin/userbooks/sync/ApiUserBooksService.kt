/*
 * Pages through the user-books API for active bookmarks, finished books and saved books, and
 * through the reviews source for reviewed book ids. Each starts at offset 0 and follows each
 * response's next link until none remains. Every page is emitted from a cold flow, and the fetch
 * methods fold those pages into one list and map the entries to domain types. Offsets come from
 * the next link's offset query parameter, with -1 meaning stop.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.Links
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.api.FinishedBooksResponse
import com.jalvolin.userbooks.api.SavedBooksResponse
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.api.toBookmark
import com.jalvolin.userbooks.db.FinishedBook
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.fold
import timber.log.Timber

// Null when there is no next link, -1 when the next link carries no usable offset.
internal fun pageOffsetFromNextLink(links: Links): Int? {
    val href = links.next?.href ?: return null
    // An href that does not parse as an HTTP URL still counts as a next link, so it gives -1
    // rather than null; an href ending in ?offset=20 gives 20.
    val parse = href.toHttpUrlOrNull() ?: return -1
    return try {
        parse.queryParameter("offset")?.toInt() ?: -1
    } catch (t: Throwable) {
        -1
    }
}

class ApiUserBooksService(
    internal val userBooksApi: UserBooksApi,
    reviewsApi: ReviewsRemoteDataSource,
) {
    internal val reviewsRemoteDataSource: ReviewsRemoteDataSource = reviewsApi

    /**
     * Cold flow: each collection restarts paging at offset 0 with the given page size.
     */
    internal fun savedBooksFromApi(limit: Int) = flow<List<SavedBooksResponse.ApiSavedBook>> { collectSavedBooks(this@ApiUserBooksService, limit) }

    internal fun myReviewBooksFromApi(limit: Int) = flow<List<Int>> { collectMyReviewBooks(this@ApiUserBooksService, limit) }

    suspend fun fetchBookmarks(
        pageLimit: Int,
    ) = coroutineScope {
        async {
            // Each new page is put in front of the pages already gathered, so pages [a, b] then
            // [c] give [c, a, b].
            activeBookmarksFromApi(pageLimit).fold(emptyList<BookmarksResponse.ApiBookmark>()) { acc, elem ->
                elem + acc
            }
        }.await()
            .map { apiBookmark ->
                apiBookmark.toBookmark()
            }
    }

    private suspend fun activeBookmarksFromApi(
        limit: Int,
    ) = flow {
        Timber.d("Start fetching all books with active bookmarks!")
        var nextPageOffset = 0
        // loop through the paginated list until all pages were fetched; -1 means there is no next page
        do {
            val (bookMarks, next) = userBooksApi.fetchActiveBookMarks(nextPageOffset, limit)
                .successValueOrThrow()
                .run { embedded.bookmarks to links?.let { pageOffsetFromNextLink(it) } }

            Timber.d("Got ${bookMarks.size} books with active bookmarks from $nextPageOffset")
            emit(bookMarks)

            // An offset parsed as -1 from the link also ends the loop, as does any exception from
            // the fetch, which reaches the collector.
            nextPageOffset = next ?: -1
        } while (nextPageOffset != -1)
        Timber.d("Fetched all books with active bookmarks!")
    }

    suspend fun fetchFinishBooks(
        pageLimit: Int,
    ): List<FinishedBook> = coroutineScope {
        async {
            // Same fold as for bookmarks: later pages come first, and entries within a page keep
            // their order.
            finishedBooksFromApi(pageLimit)
                .fold(emptyList<FinishedBooksResponse.ApiFinishedBook>()) { acc, elem ->
                    elem + acc
                }
                .map { apiFinishedBook ->
                    FinishedBook(
                        bookId = apiFinishedBook.bookId,
                        finishedDate = apiFinishedBook.finishedDate,
                    )
                }
        }.await()
    }

    private suspend fun finishedBooksFromApi(
        pageLimit: Int,
    ) = flow {
        var nextPageOffset = 0
        do {
            val (finishedBooks, next) = userBooksApi.fetchFinishedBooks(nextPageOffset, pageLimit)
                .successValueOrThrow()
                .run { embedded.finishedBooks to links?.let { pageOffsetFromNextLink(it) } }

            emit(finishedBooks)

            nextPageOffset = next ?: -1
        } while (nextPageOffset != -1)
    }
}
