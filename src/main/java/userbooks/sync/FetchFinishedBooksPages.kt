/*
 * Streams the user's finished books into a flow collector one page at a time, keeping only each
 * item's book id and finished date. Requests start at offset 0 and follow the next offset from the
 * response links until none is returned.
 */
package userbooks.sync

import com.jalvolin.domainmodels.user_books.FinishedBook
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import paging.getOffsetFromLinks

/** Fetches finished books from the API. */
internal class FetchFinishedBooksPages(
    private val outer: UserBooksRemoteDataSource,
    private val limit: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<List<FinishedBook>>) {
        Timber.d("Start fetching all finished books!")
        var offset = 0
        do {
            val response = outer.api.getFinishedBooks(offset, limit).successValueOrThrow()
            val finishedBooksInPage = response.embedded.books.map { FinishedBook(it.bookId, it.finishedDate) }

            Timber.d("Got ${finishedBooksInPage.size} finished books from $offset")
            collector.emit(finishedBooksInPage)
            // A null next offset maps to -1, which the loop condition treats as the last page.
            offset = response.links.getOffsetFromLinks() ?: -1
        } while (offset != -1)
        Timber.d("Fetched all finished books!")
    }
}
