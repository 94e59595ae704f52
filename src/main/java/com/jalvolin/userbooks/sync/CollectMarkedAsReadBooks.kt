/*
 * Pages through the marked-as-read endpoint in the same way as the finished-books loop. Each
 * page's list is emitted, and the next offset is read from the server's next link. A failed
 * request logs a warning and ends the flow quietly. Lists already emitted stay with the collector.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MarkedAsReadResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<List<MarkedAsReadResponse.ApiReadBook>>.collectMarkedAsReadBooks(
    fetcher: UserBookStateFetcher,
    limit: Int,
) {
    Timber.d("Start fetching all marked as read books!")
    var offset = 0
    var response = fetcher.userBooksApi.fetchMarkedAsReadBooks(
        offset = offset,
        limit = limit,
    )
    while (true) {
        if (response.isSuccessful) {
            val body = response.body()
            val currentList = body?.embedded?.readBooks
            Timber.d("Got ${currentList?.size ?: 0} marked as read books from $offset")
            currentList?.let { emit(it) }
            // The next link is followed only when hasNextPage is exactly true. A null or false
            // flag ends paging even when a link is present.
            val nextPage = body?.takeIf { it.hasNextPage == true }?.links?.next?.href
            // -1 marks that there are no more pages to fetch
            offset = if (nextPage != null) {
                UserBookStateFetcher.extractOffsetFromUrl(nextPage)
            } else {
                -1
            }
        } else {
            Timber.w("Failed fetching marked as read books from offset $offset")
            offset = -1
        }
        if (offset == -1) break
        // The repeat call passes arguments by position, while the first call names them.
        response = fetcher.userBooksApi.fetchMarkedAsReadBooks(offset, limit)
    }
    Timber.d("Fetched all marked as read books!")
}
