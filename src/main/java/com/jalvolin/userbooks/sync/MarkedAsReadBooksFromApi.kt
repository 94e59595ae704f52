/*
 * Emits marked-as-read books one page per list; the do-while always makes a first request, so an
 * account with none still emits one empty list.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MarkedAsReadResponse.ApiReadBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal fun ApiUserBooksService.markedAsReadBooksFromApi(
    limit: Int
): Flow<List<ApiReadBook>> = flow {
    Timber.d("Start fetching all marked as read books!")
    var offset = 0
    do {
        val fetchMarkedAsReadBooksInfo =
            userBooksApi.fetchMarkedAsReadBooks(offset, limit).successValueOrThrow()
        val markedAsReadBooks = fetchMarkedAsReadBooksInfo.embedded.readBooks

        Timber.d("Got ${markedAsReadBooks.size} marked as read books from $offset")

        emit(markedAsReadBooks)

        offset = pageOffsetFromNextLink(fetchMarkedAsReadBooksInfo.links) ?: -1
    } while (offset != -1)

    Timber.d("Fetched all marked as read books!")
}
