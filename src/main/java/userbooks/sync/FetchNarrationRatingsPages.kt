/*
 * Streams the user's narration ratings into a flow collector one page at a time, as
 * NarrationRating values holding a book id and a rating. The first request uses offset 0, and each
 * later request uses the offset taken from the previous response's links. A missing next offset
 * becomes -1, which ends the do-while loop.
 */
package userbooks.sync

import com.jalvolin.domainmodels.user_books.NarrationRating
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import paging.getOffsetFromLinks

/** Fetches all narrations that the user has rated from the API. */
internal class FetchNarrationRatingsPages(
    private val outer: UserBooksRemoteDataSource,
    private val limit: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<List<NarrationRating>>) {
        Timber.d("Start fetching all rated narrations!")
        var offset = 0
        do {
            // If this call throws, invoke stops, and the pages already emitted to the collector
            // are not taken back.
            val response = outer.api.getNarrationRatings(offset, limit).successValueOrThrow()
            val narrationRatingsInPage =
                response.embedded.ratings.map {
                    NarrationRating(
                        bookId = it.bookId,
                        rating = it.rating,
                    )
                }
            Timber.d("Got ${narrationRatingsInPage.size} rated narrations from $offset")
            collector.emit(narrationRatingsInPage)
            offset = response.links.getOffsetFromLinks() ?: -1
        } while (offset != -1)
        Timber.d("Fetched all rated narrations!")
    }
}
