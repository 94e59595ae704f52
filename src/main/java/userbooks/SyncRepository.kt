/*
 * Turns streams of Int ids into plain lists, suspending until each stream completes so callers
 * receive the whole list at once. Seven methods forward their one argument to the matching
 * SyncContext method. fetchAllReviews instead pages through the reviews API, starting at offset
 * zero and following next-page links.
 */
package userbooks

import userbooks.sync.SyncContext
import com.jalvolin.api.reviews.ReviewsApiService
import kotlinx.coroutines.flow.flow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SyncRepository(
    private val dataSource: SyncContext,
    private val reviewApi: ReviewsApiService
) {
    suspend fun fetchBooks(actionId: Int): List<Int> {
        val bookmarks = dataSource.fetchBooks(actionId)
        var result: List<Int> = emptyList()
        // Each collected value is concatenated onto result, rebuilding the list each time, so an
        // empty stream yields an empty list.
        bookmarks.collect { result = result + it }
        return result
    }

    suspend fun loadBooks(author: Int): List<Int> {
        val userReadBooks = dataSource.loadBooks(author)
        var result: List<Int> = emptyList()
        userReadBooks.collect { result = result + it }
        return result
    }

    suspend fun loadBookmarks(page: Int): List<Int> {
        val bookmarks = dataSource.loadBookmarks(page)
        var result: List<Int> = emptyList()
        bookmarks.collect { result = result + it }
        return result
    }

    suspend fun loadFinishedBooks(page: Int): List<Int> {
        val finishedBooks = dataSource.loadFinishedBooks(page)
        var result: List<Int> = emptyList()
        finishedBooks.collect { result = result + it }
        return result
    }


    suspend fun loadFollows(page: Int): List<Int> {
        val follows = dataSource.loadFollows(page)
        var result: List<Int> = emptyList()
        follows.collect { result = result + it }
        return result
    }

    suspend fun loadReviews(bookId: Int): List<Int> {
        val userReadBooks = dataSource.loadReviews(bookId)
        var result: List<Int> = emptyList()
        userReadBooks.collect { result = result + it }
        return result
    }


    /**
     * The flow is cold: its body runs only when collected further down, and every page request
     * uses the same pageSize.
     */
    suspend fun fetchAllReviews(pageSize: Int): List<Int> {
        val flow = flow {
            vh.d_2.a.b("Start fetching all user reviews!")
            var offset = 0
            // The first page is always requested at offset zero, so at least one request and one
            // emission happen.
            var response = reviewApi.fetchReviewsPage(offset, pageSize).successValueOrThrow()
            var books = response.bookIds
            vh.d_2.a.b("Got ${books.size} reviews books from $offset")
            emit(books)

            // Follows the "offset" of the next-page link until there is none.
            while (true) {
                // For example, a next href ending in ?offset=40 gives 40; a missing link, href,
                // parseable URL or offset parameter, or a non-numeric value, gives -1.
                offset = try {
                    response.links.next
                        ?.href
                        ?.toHttpUrlOrNull()
                        ?.queryParameter("offset")
                        ?.toInt() ?: -1
                } catch (e: Throwable) {
                    -1
                }

                if (offset == -1) {
                    break
                }

                response = reviewApi.fetchReviewsPage(offset, pageSize).successValueOrThrow()
                books = response.bookIds
                vh.d_2.a.b("Got ${books.size} reviews books from $offset")
                emit(books)
            }

            vh.d_2.a.b("Fetched all reviews!")
        }

        // Collecting here drives every page request in order and joins their id lists in page
        // order.
        var result: List<Int> = emptyList()
        flow.collect { result = result + it }
        return result
    }

    suspend fun loadShelves(shelf: Int): List<Int> {
        val shelves = dataSource.loadShelves(shelf)
        var result: List<Int> = emptyList()
        shelves.collect { result = result + it }
        return result
    }
}
