/*
 * Streams the user's book ratings into a flow collector one page at a time, copying each item's
 * book id and rating into a Rating. Paging starts at offset 0 and follows the next offset from the
 * response links. A null offset is turned into -1, which ends the loop.
 */
package userbooks.sync

import com.jalvolin.domainmodels.user_books.Rating
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import paging.getOffsetFromLinks

/** Fetches all rated books from the API. */
internal class FetchRatingsPages(
    private val outer: UserBooksRemoteDataSource,
    private val limit: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Rating>>) {
        Timber.d("Start fetching all rated books!")
        var offset = 0
        do {
            val response = outer.api.getBookRatings(offset, limit).successValueOrThrow()
            // The count is logged from the raw response before mapping, and it equals the size of
            // the emitted list because the mapping is one to one.
            Timber.d("Got ${response.embedded.ratings.size} rated books from $offset")

            val ratingsInPage =
                response.embedded.ratings.map {
                    Rating(
                        bookId = it.bookId,
                        rating = it.rating,
                    )
                }
            collector.emit(ratingsInPage)
            offset = response.links.getOffsetFromLinks() ?: -1
        } while (offset != -1)
        Timber.d("Fetched all rated books!")
    }
}
