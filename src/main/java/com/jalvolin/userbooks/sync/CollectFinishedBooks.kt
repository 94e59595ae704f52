/*
 * Pages through the finished-books endpoint, emitting each page's list into the collector and
 * following the offset parsed from the server's next link. Paging stops when a page has no next
 * link or a request fails, so the flow can end early without an error.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.FinishedBooksResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<List<FinishedBooksResponse.ApiFinishedBook>>.collectFinishedBooks(
    fetcher: UserBookStateFetcher,
    limit: Int,
) {
    Timber.d("Start fetching all finished books!")
    var offset = 0
    // The first request always starts at offset 0. Later offsets come from the next link, not from
    // offset plus limit.
    var response = fetcher.userBooksApi.fetchFinishedBooks(offset, limit)
    while (true) {
        if (response.isSuccessful) {
            val body = response.body()
            val currentList = body?.embedded?.finishedBooks
            Timber.d("Got ${currentList?.size ?: 0} finished books from $offset")
            // A page with no body or no list emits nothing, but its next link is still followed.
            currentList?.let { emit(it) }
            val nextPage = body?.links?.next?.href
            // -1 marks that there are no more pages to fetch
            offset = if (nextPage != null) {
                UserBookStateFetcher.extractOffsetFromUrl(nextPage)
            } else {
                -1
            }
        } else {
            Timber.w("Failed fetching finished books from offset $offset")
            offset = -1
        }
        // Both the last page and a failure set -1, so this one check ends the loop.
        if (offset == -1) break
        response = fetcher.userBooksApi.fetchFinishedBooks(offset, limit)
    }
    Timber.d("Fetched all finished books!")
}
