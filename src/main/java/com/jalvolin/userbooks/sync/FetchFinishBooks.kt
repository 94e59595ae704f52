/*
 * Gathers every value the finished-book flow emits into one list, then maps each entry to a
 * FinishedBook with its book id and finished date, inside an async child of the caller's scope.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.FinishedBooksResponse.ApiFinishedBook
import com.jalvolin.userbooks.db.FinishedBook
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect

internal class FetchFinishBooks(
    private val fetcher: UserBookStateFetcher,
    private val pageLimit: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope): List<FinishedBook> {
        return scope.async {
            val accumulator = Ref.ObjectRef<List<ApiFinishedBook>>().apply { element = emptyList() }
            // Each value is appended in arrival order, and an empty flow leaves the empty list.
            fetcher.finishedBooksFromApi(pageLimit).collect { value ->
                accumulator.element = accumulator.element + value
            }
            accumulator.element.map { FinishedBook(it.bookId, it.finishedDate) }
        }.await()
    }
}
