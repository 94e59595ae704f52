/*
 * Emits each page of the user's reviewed book ids from the reviews source. Paging advances by the
 * offset in each page's next link until there is none.
 */
package com.jalvolin.userbooks.sync

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

internal suspend fun FlowCollector<List<Int>>.collectMyReviewBooks(
    service: ApiUserBooksService,
    limit: Int,
) {
    Timber.d("Start fetching all user reviews!")
    var offset = 0
    do {
        val result =
            service.reviewsRemoteDataSource.fetchMyReviewBooks(offset, limit)
                .successValueOrThrow()
        val bookCirrusIds = result.bookIds
        Timber.d("Got ${bookCirrusIds.size} reviews books from $offset")
        emit(bookCirrusIds)
        // Same rule as pageOffsetFromNextLink: a missing next link, an unparseable href, or a
        // missing or non-integer offset all give -1 and end the loop; ?offset=40 continues at 40.
        val nextOffset = result.links.next?.href?.let { href ->
            val parse = href.toHttpUrlOrNull()
            if (parse == null) {
                -1
            } else {
                try {
                    parse.queryParameter("offset")?.toInt() ?: -1
                } catch (t: Throwable) {
                    -1
                }
            }
        } ?: -1
        offset = nextOffset
    } while (offset != -1)
    Timber.d("Fetched all reviews!")
}
