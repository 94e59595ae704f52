/*
 * Streams the ids of books the user marked as read into a flow collector, one list per API page.
 * It starts at offset 0 and requests the next offset named in the response links until none is
 * left, at which point -1 stops the loop.
 */
package userbooks.sync

import com.jalvolin.domainmodels.user_books.ReadBook
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import paging.getOffsetFromLinks

/** Fetches all books the user has marked as read from the API. */
internal class FetchMarkedAsReadPages(
    private val outer: UserBooksRemoteDataSource,
    private val limit: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<List<ReadBook>>) {
        Timber.d("Start fetching all marked as read books!")
        var offset = 0
        do {
            val response = outer.api.getMarkedAsRead(offset, limit).successValueOrThrow()
            val markedAsReadInPage = response.embedded.books.map { ReadBook(it.bookId) }

            Timber.d("Got ${markedAsReadInPage.size} marked as read books from $offset")

            // Each page is emitted before the next request, even when it is empty.
            collector.emit(markedAsReadInPage)
            offset = response.links.getOffsetFromLinks() ?: -1
        } while (offset != -1)
        Timber.d("Fetched all marked as read books!")
    }
}
