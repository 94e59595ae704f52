/*
 * Emits each page of saved books, requesting pages of the given size from offset 0 and following
 * the next link's offset until none is reported.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.SavedBooksResponse.ApiSavedBook
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<List<ApiSavedBook>>.collectSavedBooks(
    service: ApiUserBooksService,
    limit: Int,
) {
    Timber.d("Start fetching all saved books!")
    var offset = 0
    do {
        val savedBookResponse =
            service.userBooksApi.fetchSavedBooks(offset = offset, limit = limit)
                .successValueOrThrow()
        val apiSavedBooks = savedBookResponse.embedded.apiSavedBooks
        Timber.d("Got ${apiSavedBooks.size} saved books from $offset")
        emit(apiSavedBooks)
        // Null (no next link) and -1 (unusable link) both stop paging here.
        val nextOffset = pageOffsetFromNextLink(savedBookResponse.links) ?: -1
        offset = nextOffset
    } while (offset != -1)
    Timber.d("Fetched all saved books!")
}
