/*
 * Emits every narration rating page by page, requesting the next page only after the current one
 * is emitted, until the links give no further offset.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyNarrationRatingsResponse.ApiNarrationRating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal fun ApiUserBooksService.myNarrationRatingsFromApi(
    limit: Int
): Flow<List<ApiNarrationRating>> = flow {
    Timber.d("Start fetching all rated narrations!")
    var offset = 0
    do {
        val fetchMyNarrationRatingInfo =
            userBooksApi.fetchMyNarrationRating(offset, limit).successValueOrThrow()
        val ratedNarrations = fetchMyNarrationRatingInfo.embedded.ratings

        // The logged offset is the one this request used, logged before the link's value replaces
        // it.
        Timber.d("Got ${ratedNarrations.size} rated narrations from $offset")

        emit(ratedNarrations)

        offset = pageOffsetFromNextLink(fetchMyNarrationRatingInfo.links) ?: -1
    } while (offset != -1)

    Timber.d("Fetched all rated narrations!")
}
