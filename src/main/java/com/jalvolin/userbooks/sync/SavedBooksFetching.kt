/*
 * Pages through the user's saved books and hands each page's list to the collector. Each next
 * offset is taken from the response's next link, and paging stops when no link remains or a
 * request fails.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.SavedBooksResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun UserBookStateFetcher.fetchSavedBooks(
    limit: Int,
    collector: FlowCollector<List<SavedBooksResponse.ApiSavedBook>>,
) {
    Timber.d("Start fetching all saved books!")
    // Paging starts at offset 0, and every request reuses the same limit as its page size.
    var offset = 0
    do {
        val response = userBooksApi.fetchSavedBooks(offset, limit)
        if (response.isSuccessful) {
            val body = response.body()
            Timber.d("Got ${body?.embedded?.apiSavedBooks?.size ?: 0} saved books from $offset")
            body?.embedded?.apiSavedBooks?.let { collector.emit(it) }
            val nextUrl = body?.links?.next?.href
            // An offset of -1 means there is no further page to fetch
            offset = if (nextUrl != null) {
                UserBookStateFetcher.extractOffsetFromUrl(nextUrl)
            } else {
                -1
            }
        } else {
            Timber.w("Failed fetching saved books from offset $offset")
            // A failure stops paging quietly, and pages already emitted are not undone.
            offset = -1
        }
    } while (offset != -1)
    Timber.d("Fetched all saved books!")
}
