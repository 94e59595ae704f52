/*
 * Streams finished books page by page as a cold flow; each collection restarts at offset 0 and
 * requests one page per loop until the links yield no next offset.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.FinishedBooksResponse.ApiFinishedBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal fun ApiUserBooksService.finishedBooksFromApi(
    limit: Int
): Flow<List<ApiFinishedBook>> = flow {
    Timber.d("Start fetching all finished books!")
    var offset = 0
    do {
        val fetchMyFinishedBooksInfo = userBooksApi.fetchFinishedBooks(offset, limit)
            .successValueOrThrow()
        val finishedBooks = fetchMyFinishedBooksInfo.embedded.finishedBooks

        Timber.d("Got ${finishedBooks.size} finished books from $offset")

        emit(finishedBooks)

        // A null offset becomes -1, the value that ends the loop.
        offset = pageOffsetFromNextLink(fetchMyFinishedBooksInfo.links) ?: -1
    } while (offset != -1)

    Timber.d("Fetched all finished books!")
}
