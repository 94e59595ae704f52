/*
 * Streams the user's follows into a flow collector one page at a time. Each raw type is converted
 * with toFollowType, and entries whose type is Unknown are dropped. Offsets start at 0 and advance
 * by the next offset from the response links, and paging ends when none is returned.
 */
package userbooks.sync

import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.toFollowType
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import paging.getOffsetFromLinks

/**
 * Fetches all follows from the API.
 */
internal class FetchFollowsPages(
    private val outer: UserBooksRemoteDataSource,
    private val limit: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Follow>>) {
        Timber.d("Start fetching all user follows!")
        var offset = 0
        do {
            val response = outer.api.getFollows(offset, limit).successValueOrThrow()
            // Filtering happens after the page arrives, so an emitted page can be shorter than
            // limit or even empty. Paging still continues in that case, because the next offset
            // depends only on the links.
            val followsInPage =
                response.embedded.follows
                    .filter { it.type.toFollowType() != Follow.Type.Unknown }
                    .map {
                        Follow(
                            id = it.id,
                            name = it.name,
                            type = it.type.toFollowType(),
                        )
                    }
            Timber.d("Got ${followsInPage.size} follows")
            collector.emit(followsInPage)
            offset = response.links.getOffsetFromLinks() ?: -1
        } while (offset != -1)
        Timber.d("Fetched all follows!")
    }
}
