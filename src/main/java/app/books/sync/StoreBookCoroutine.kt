/*
 * Hands one fetch result and its book id to BookSyncer.storeFetchResult and returns the SyncResult
 * it produces.
 */
package app.books.sync

import com.jalvolin.domain.FetchResult

class StoreBookCoroutine(
    private val syncer: BookSyncer,
    private val result: FetchResult,
    private val bookId: Int) {
    suspend operator fun invoke(): SyncResult {
        return syncer.storeFetchResult(result, bookId)
    }
}
