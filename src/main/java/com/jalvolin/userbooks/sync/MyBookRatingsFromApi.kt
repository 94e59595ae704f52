/*
 * Pages through the user's book ratings, emitting each page's ratings as it arrives, with limit as
 * the page size.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyRatingsResponse.ApiBookRating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal fun ApiUserBooksService.myBookRatingsFromApi(
    limit: Int
): Flow<List<ApiBookRating>> = flow {
    Timber.d("Start fetching all rated books!")
    var offset = 0
    do {
        val fetchMyBookRatingInfo = userBooksApi.fetchMyRatings(offset, limit).successValueOrThrow()
        val ratedBooks = fetchMyBookRatingInfo.embedded.ratings

        Timber.d("Got ${ratedBooks.size} rated books from $offset")

        // emit suspends until the collector has handled this page, so the next request waits for
        // it.
        emit(ratedBooks)

        offset = pageOffsetFromNextLink(fetchMyBookRatingInfo.links) ?: -1
    } while (offset != -1)

    Timber.d("Fetched all rated books!")
}
