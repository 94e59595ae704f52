/*
 * Pages through the user's book ratings and emits each page's list to the collector. Each next
 * offset comes from the response's next link, and paging stops when no link remains or a request
 * fails.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyRatingsResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun UserBookStateFetcher.fetchMyBookRatings(
    limit: Int,
    collector: FlowCollector<List<MyRatingsResponse.ApiBookRating>>,
) {
    Timber.d("Start fetching all rated books!")
    var offset = 0
    do {
        val response = userBooksApi.fetchMyRatings(offset, limit)
        if (response.isSuccessful) {
            val body = response.body()
            Timber.d("Got ${body?.embedded?.ratings?.size ?: 0} rated books from $offset")
            // A page with no body or no ratings emits nothing, but paging still continues if a
            // next link exists.
            body?.embedded?.ratings?.let { collector.emit(it) }
            val nextUrl = body?.links?.next?.href
            // An offset of -1 means there is no further page to fetch
            offset = if (nextUrl != null) {
                UserBookStateFetcher.extractOffsetFromUrl(nextUrl)
            } else {
                -1
            }
        } else {
            Timber.w("Failed fetching rated books from offset $offset")
            // A failure ends paging without throwing, and pages already emitted stay with the
            // collector.
            offset = -1
        }
    } while (offset != -1)
    Timber.d("Fetched all rated books!")
}
