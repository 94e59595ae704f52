/*
 * Collects every marked-as-read page through ReadBooksAccumulator and maps each entry to a
 * ReadBook that holds only its book id.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MarkedAsReadResponse.ApiReadBook
import com.jalvolin.userbooks.db.ReadBook
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FetchReadBooks(
    private val fetcher: UserBookStateFetcher,
    private val pageLimit: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope): List<ReadBook> {
        // The async result is awaited at once, so the caller suspends until all pages are
        // gathered, and a failure in the flow is rethrown from await.
        return scope.async {
            val accumulator = Ref.ObjectRef<List<ApiReadBook>>().apply { element = emptyList() }
            fetcher.markedAsReadBooksFromApi(pageLimit).collect(ReadBooksAccumulator(accumulator))
            accumulator.element.map { ReadBook(it.bookId) }
        }.await()
    }
}
