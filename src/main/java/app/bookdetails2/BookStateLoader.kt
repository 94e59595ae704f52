/*
 * Starts from a known book. It emits LoadingState with that book if it is partially loaded,
 * otherwise SuccessState, and then refreshes it. Partial books get a full API fetch; others go
 * through the repository's fetchBook. A success emits the fetched book. A failure emits an error
 * holding the partial book, but a failure for a fully loaded book emits nothing, so the earlier
 * success state stays the last value.
 */
package app.bookdetails2

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.FlowCollector

class BookStateLoader(val book: Book, private val bookDetailsViewModel: BookDetailsViewModel) {
    suspend fun load(bookDetailsCollector: FlowCollector<BookState>) {
        val (isPartialBook, bookId) = book.isPartiallyLoaded to book.id

        suspend fun emit(state: BookState) {
            bookDetailsCollector.emit(state)
        }
        val state = if (book.isPartiallyLoaded) LoadingState(book) else SuccessState(book)
        emit(state)

            val fetchResult: FetchResult = if (isPartialBook) {
                bookDetailsViewModel.bookRepository.api.fetchFullBook(bookId)
            } else {
                bookDetailsViewModel.bookRepository.fetchBook(bookId)
            }

            val event = if (fetchResult is FetchSuccess) {
                SuccessState(fetchResult.value as Book)
            } else {
                if (isPartialBook)
                ErrorBookIdState(bookId, (fetchResult as FetchFailure).throwable, this.book) else
                    null
            }

            event?.let { emit(it) }

    }
}
