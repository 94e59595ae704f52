/*
 * Fetches one book by id and pairs the result with that id, so the storing step knows which book
 * it belongs to.
 */
package app.books.sync

import com.jalvolin.domain.FetchResult

class FetchBookCoroutine(
    private val syncer: BookSyncer,
    private val bookId: Int) {
    suspend operator fun invoke(): Pair<FetchResult, Int> {
        val result = syncer.bookRepository.bookDataSource.fetchBook(bookId)
        return Pair(result, bookId)
    }
}
