/*
 * Pages through the user's follows; a page whose follows are all filtered out still emits an empty
 * list, and paging continues.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.ApiFollowsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal fun ApiUserBooksService.myFollowsFromApi(
    limit: Int
): Flow<List<ApiFollowsResponse.ApiFollow>> = flow {
    Timber.d("Start fetching all user follows!")
    var offset = 0
    do {
        val fetchMyFollowsInfo = userBooksApi.fetchMyFollows(
            offset, limit
        ).successValueOrThrow()
        // Only series follows are kept
        val followedBooks = fetchMyFollowsInfo.embedded.follows.filter {
            it.type == "series"
        }
        Timber.d("Got ${followedBooks.size} follows")

        emit(followedBooks)

        // The next offset comes from the response links rather than offset plus limit; null maps
        // to -1 and ends the loop.
        offset = pageOffsetFromNextLink(fetchMyFollowsInfo.links) ?: -1
    } while (offset != -1)

    Timber.d("Fetched all follows!")
}
